/*
 * Runs a foreground service that places a draggable translation panel over other apps through
 * WindowManager, and lets the panel shrink to a small expand button that tucks into a screen edge.
 * onCreate creates the notification, builds one shared LayoutParams, adds the overlay, and then
 * wires the listeners. Every drag path passes through dragMotion, which moves that shared params
 * object and re-applies it. Keyboard access works by swapping params.flags between a non-focusable
 * mode and a focusable, outside-watching mode, tracked by wasInFocus. Two
 * TranslateWidgetController channels drive collapse or expand and hide or show, while a repository
 * observer keeps the language labels current.
 */
package translate.translator.all.language.app.widget

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager

import org.koin.android.ext.android.inject

import java.util.Observer

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach

import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.OverlayWidgetBinding
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.translator.language.OnSelectedLanguageChangeListener
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.utils.MapLoader
import translate.translator.all.language.app.utils.firebase.Event

/**
 * Implements the language-change listener, so updateLanguages can be called directly, from the
 * rotate button and from the repository observer.
 */
class TranslateWidgetService : Service(), OnSelectedLanguageChangeListener {

    private lateinit var windowManager: WindowManager
    /**
     * Screen size in pixels, read once in onCreate; height places the panel a quarter of the way
     * down the screen.
     */
    var width: Int = 0
    var height: Int = 0
    /**
     * Offset between the window position and the finger's raw position at ACTION_DOWN, so the
     * window does not jump to the finger. Example: params.x 100 and a down at rawX 250 give dX
     * -150; moving the finger to 300 puts the window at x 150.
     */
    var dX = 0
    var dY = 0
    /**
     * Time of the previous single tap on the input, compared against the 400 ms window in
     * detectDoubleClick.
     */
    var lastClickTime = 0L
    /**
     * Pending delayed performClick from a first tap; a second tap in time cancels it.
     */
    var clickJob: Job? = null
    /**
     * Pending timer that tucks the expand button into the edge; each new timer cancels the
     * previous one.
     */
    var hideIconJob: Job? = null
    /**
     * True while the window flags allow focus; the focus helpers check it so they call
     * updateViewLayout only on a real change.
     */
    private var wasInFocus = false
    var downRawX = 0f
    var downRawY = 0f

    /**
     * Uncaught exceptions from coroutines in serviceScope arrive here and are ignored, so a
     * failing launch does not crash the service.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Uses the Main dispatcher so launched blocks can touch views and WindowManager directly;
     * onDestroy cancels it.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + exceptionHandler)

    val languageRepository: LanguageRepository by inject()

    /**
     * Returned from onBind; a bound client reaches this instance through ServiceBinder.service.
     */
    private val binder: IBinder = ServiceBinder()

    lateinit var clipboard: ClipboardManager
    /**
     * The single params object used by every method that moves or refocuses the overlay; changes
     * take effect only after windowManager.updateViewLayout.
     */
    lateinit var params: WindowManager.LayoutParams
    lateinit var displayMetrics: DisplayMetrics
    lateinit var binding: OverlayWidgetBinding
    lateinit var translator: VoiceTranslation
    lateinit var imm: InputMethodManager
    private lateinit var pref: SharedPreferences

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        // Runs first so that, on O and later, the service enters the foreground with a
        // notification right after startForegroundService.
        initForeground()
        pref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        translator = VoiceTranslation(applicationContext)
        // Create an Instance of Window Manager
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        windowManager = applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager

        val layoutInflater =
                applicationContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = OverlayWidgetBinding.inflate(layoutInflater)

        val v = binding.root

        // Overlays need TYPE_APPLICATION_OVERLAY from API 26; older versions use TYPE_PHONE.
        val typeApp =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_PHONE
                else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

        // Set Layout Parameters of Window Manager
        params = WindowManager.LayoutParams(
                // Size of the overlay, wrap depending on
                // the content
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                typeApp,  // API dependent constant to set the
                // overlay on top of all screens
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,  // Make the screen behind the
                // overlay clickable
                PixelFormat.TRANSLUCENT // Make the overlay transparent
        )

//        Set the display metrics
        displayMetrics = DisplayMetrics()
        val defaultDisplay = windowManager.defaultDisplay
        // If defaultDisplay is null, the metrics stay at zero, and height / 4 then places the
        // panel at y 0.
        defaultDisplay?.getMetrics(displayMetrics)
        height = displayMetrics.heightPixels
        width = displayMetrics.widthPixels

        /* Anchor the window to the top left corner
        and place it a quarter down the screen */
        params.gravity = Gravity.START or Gravity.TOP
        params.x = 0
        // Example: a screen height of 2000 gives y 500.
        params.y = height / 4

        // If the overlay cannot be added, the service stops itself and onCreate returns here, so
        // none of the listeners, observers or channel collectors below are registered.
        try {
            windowManager.addView(v, params)
        } catch (e: Exception) {
            stopSelf()
            return
        }


        // Languages tabs
        updateLanguages()
        // languageObserver is a property set during construction, so it already exists here;
        // onDestroy removes the same instance.
        languageRepository.addSelectedLanguageCodeObserver(languageObserver)

        // The playback button is shown only if the translator reports valid translated text;
        // updateLanguages repeats this check.
        binding.btnVoiceTranslatedText.visibility =
                if (translator.textTranslatedValid()) View.VISIBLE else View.GONE

        binding.btnRotateLanguage.setOnClickListener {
            Event.sendEvent("widget_refresh")
            // After the languages are swapped and relabelled, the two text boxes are swapped too,
            // so the existing text follows its language.
            languageRepository.flipLanguages()
            updateLanguages()
            binding.btnRotateLanguage.playAnimation()
            with(binding) {
                val firstBox = etInput.text.toString()
                val secondBox = etOutput.text
                etInput.setText(secondBox)
                etOutput.setText(firstBox)
            }
        }

        // translate
        binding.btnVoiceInput.setOnClickListener {
            Event.sendEvent("widget_voice_choose")
            // The deferred is stored on ServiceVoiceActivity before the activity starts, and the
            // same instance goes to onCreateVoiceResult, so both sides share one result slot.
            val deferred = CompletableDeferred<String?>()
            ServiceVoiceActivity.textToTranslate = deferred

            Intent(this, ServiceVoiceActivity::class.java).also {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(it)

                serviceScope.launch {
                    onCreateVoiceResult(deferred, this@TranslateWidgetService)
                }
            }
        }

        binding.btnTranslate.setOnClickListener {
            Event.sendEvent("widget_translate")
            animateClick(it)
            translateText(binding.etInput.text.toString())
        }

        // The clipboard is fetched before the input's touch listener, which reads it on every
        // ACTION_UP.
        initClipboard()
        initMainDrag()
        initDragElements()
        initLangSelectActivityLaunchListener()
        // Returns false, so the EditText still handles focus, cursor and click after the tap check
        // and the drag.
        binding.etInput.setOnTouchListener { _, event ->
//            a double tap on the edit text translates the clipboard text
            if (event.action == MotionEvent.ACTION_UP) detectDoubleClick()

            dragMotion(event)
            false
        }

        binding.etInput.setOnClickListener {
            // Does nothing while expandButton is GONE; collapseWindow and showWindow leave it
            // VISIBLE or INVISIBLE.
            if (binding.expandButton.isGone) return@setOnClickListener
            // Replacing FLAG_NOT_FOCUSABLE lets the window take the keyboard, while
            // NOT_TOUCH_MODAL sends touches outside to other apps and WATCH_OUTSIDE_TOUCH reports
            // them here.
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            windowManager.updateViewLayout(binding.root, params)
            wasInFocus = true
            showSoftKeyboard(binding.etInput)
        }

        binding.btnLanguageTranslateFrom.setOnClickListener {
            Event.sendEvent("widget_first_lang")
            // The controller flag is set before MainActivity opens, and the extra says which side
            // of the language pair to change.
            TranslateWidgetController.INSTANCE.setSelectLangAction(true)
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("argFromServiceToLanguage", LanguageToChange.LANGUAGE_FROM)
                startActivity(this)
            }
        }
        binding.btnLanguageTranslateTo.setOnClickListener {
            Event.sendEvent("widget_second_land")

            TranslateWidgetController.INSTANCE.setSelectLangAction(true)
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("argFromServiceToLanguage", LanguageToChange.LANGUAGE_TO)
                startActivity(this)
            }
        }

        // copy to clipboard
        binding.etOutput.setOnClickListener {
            saveToClipBoard(binding.etOutput.text.toString())
        }

        binding.btnCopyTranslatedText.setOnClickListener {
            Event.sendEvent("widget_copy")
            animateClick(it)
            saveToClipBoard(binding.etOutput.text.toString())
        }
        binding.btnShareTranslatedText.setOnClickListener {
            Event.sendEvent("widget_share")
            animateClick(it)
            val translate = binding.etOutput.text.toString()
            // Only non-empty text is shared; ACTION_SEND needs NEW_TASK because it is started from
            // the service.
            if (translate.isNotEmpty()) {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(Intent.EXTRA_TEXT, translate)
                }
                startActivity(sendIntent)
            }
        }
        binding.btnVoiceTranslatedText.setOnClickListener {
            Event.sendEvent("widget_listen")
            animateClick(it)
            speakText(binding.etOutput.text.toString())
        }
        binding.btnCloseWidget.setOnClickListener {
            Event.sendEvent("widget_close")
            // Goes through the companion, which stops this service class and ignores exceptions;
            // onDestroy then removes the overlay.
            Companion.stopService(this)
        }

        binding.btnCollapseWidget.setOnClickListener {
            Event.sendEvent("widget_hide")
            collapseWindow()
        }

        binding.btnFullscreenWidget.setOnClickListener {
            Event.sendEvent("widget_full_screen")
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(this)
            }
        }

        // Captured by the touch lambda: a touch shorter than 300 ms expands the panel, while a
        // longer press or a drag restarts the hide timer instead.
        var startTime = System.currentTimeMillis()
        binding.expandButton.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    unHide()
                    startTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    val endTime = System.currentTimeMillis()
                    if (endTime - startTime < 300)
                        showWindow()
                    else startHideButtonJob()
                }
            }
            // Returns true so the button consumes the whole gesture, while dragMotion still moves
            // the window.
            dragMotion(motionEvent)
            true
        }

        // Runs at creation; params.x starts at 0, the left edge, so the timer is armed right away.
        startHideButtonJob()
        serviceScope.launch {
            // Each true received collapses the panel and each false expands it, until the channel
            // closes or serviceScope is cancelled.
            TranslateWidgetController.INSTANCE.collapseChannel.consumeEach {
                if (it)
                    collapseWindow()
                else
                    showWindow()
            }
        }
    }

    /**
     * Grows the view to 120% over 100 ms, then settles it to 100% over 250 ms with overshoot;
     * withEndAction starts the second step only after the first ends.
     */
    private fun animateClick(v: View) {
        v.animate()
                .scaleY(1.2f)
                .scaleX(1.2f)
                .setDuration(100)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    v.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(250)
                            .setInterpolator(OvershootInterpolator())
                            .start()
                }
                .start()
    }

    private fun collapseWindow() {
        // Focus and keyboard are dropped before the panel shrinks, so no keyboard stays open for a
        // hidden input.
        binding.etInput.clearFocus()
        hideKeyboard(this, binding.etInput)
        binding.expandButton.isVisible = true
        // Snaps to the right edge when the panel's right side is within 100 px of it. Example:
        // width 1080, root width 900 and x 100 give 1080 <= 1100, so x becomes 1080 minus the
        // button width.
        if (displayMetrics.widthPixels <= params.x + binding.root.width + 100)
            params.x = displayMetrics.widthPixels - binding.expandButton.width
        // Runs after the snap, so a snapped button counts as touching an edge and gets tucked.
        startHideButtonJob()
        binding.collapseContainer.animate()
                .setDuration(100)
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0f)
                .withEndAction {
                    // After the container fades out, the window is relaid out and the button grows
                    // from half size to full over 100 ms.
                    binding.expandButton.scaleX = 0.5f
                    binding.expandButton.scaleY = 0.5f
                    binding.expandButton.alpha = 0f
                    binding.expandButton.visibility = View.VISIBLE
                    windowManager.updateViewLayout(binding.root, params)
                    binding.collapseContainer.visibility = View.GONE
                    binding.expandButton.animate()
                            .alpha(1f)
                            .scaleY(1f)
                            .scaleX(1f)
                            .setDuration(100)
                            .start()
                    binding.root.visibility = View.VISIBLE
                    binding.expandButton.visibility = View.VISIBLE
                }.start()
    }

    /**
     * Only O and later get a channel and the foreground notification, with ID 1; before O the
     * service stays a plain started service.
     */
    private fun initForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId =
                    "channel_01"
            val notificationChannel =
                    NotificationChannel(channelId, "Translate channel", NotificationManager.IMPORTANCE_DEFAULT)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    notificationChannel
            )
            val notification = NotificationCompat.Builder(this, channelId)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("overlay translation")
                    .setSmallIcon(R.drawable.ic_notification)
                    .build()
            startForeground(1, notification)
        }

    }

    private fun detectDoubleClick() {
        // Null when the clipboard is empty or its first item has no text, which blocks the
        // double-tap path.
        val clipboardText =
                clipboard.primaryClip?.getItemAt(0)?.text?.toString()
        // Example: taps at 1000 ms and 1300 ms differ by 300, under 400, so the second tap cancels
        // the first tap's pending click and translates the clipboard text.
        if (System.currentTimeMillis() - lastClickTime < 400 &&
                clipboardText != null
        ) {
            // do translate from clip board
            clickJob?.cancel()
            clickJob = null
            binding.etInput.setText(clipboardText)
            binding.etInput.clearFocus()
            translateText(clipboardText)
            return
        }
        // On a single tap the window becomes focusable and the time is recorded; 500 ms later,
        // unless a second tap cancels it, performClick runs the etInput click listener, which
        // shows the keyboard.
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE

        windowManager.updateViewLayout(binding.root, params)

        wasInFocus = true
        lastClickTime = System.currentTimeMillis()

        clickJob = serviceScope.launch {
            delay(500)
            binding.etInput.performClick()
        }
    }

    /**
     * Returns the launched Job; the work itself is in translateTextCoroutine.
     */
    fun translateText(textToTranslate: String) = serviceScope.launch {
        translateTextCoroutine(textToTranslate, this@TranslateWidgetService)
    }

    /**
     * Shared by the root, the input, the expand button and the draggable children, so dragging any
     * of them moves the whole window.
     */
    private fun dragMotion(motionEvent: MotionEvent) {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                unHide()
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                // Stores the window position relative to the finger; MOVE adds it back to each new
                // raw position.
                dX = params.x - downRawX.toInt()
                dY = params.y - downRawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val x = motionEvent.rawX.toInt() + dX
                val y = motionEvent.rawY.toInt() + dY
                params.x = x
                params.y = y
                // Each MOVE re-applies the layout at once, so the window follows the finger frame
                // by frame.
                windowManager.updateViewLayout(binding.root, params)
            }
            MotionEvent.ACTION_UP -> {
                // On release the hide timer restarts, and it only arms if the window now touches
                // an edge.
                startHideButtonJob()
            }
        }
    }

    /**
     * Restores the non-focusable state so keys and touches go back to the app below, and hides the
     * keyboard.
     */
    private fun editTextDontReceiveFocus() {
        if (wasInFocus) {
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            windowManager.updateViewLayout(binding.root, params)
            wasInFocus = false
            hideKeyboard(this, binding.etInput)
        }
    }

    /**
     * Makes the window focusable again, without forcing the keyboard open.
     */
    private fun editTextReceiveFocus() {
        if (!wasInFocus) {
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            windowManager.updateViewLayout(binding.root, params)
            wasInFocus = true
        }
    }

    private fun hideKeyboard(mContext: Context, editText: View?) {
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    private fun initClipboard() {
        clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    /**
     * Each listener returns false, so the views' own click handling still runs after the drag
     * handling.
     */
    private fun initDragElements() {
        binding.btnRotateLanguage.setOnTouchListener { _, motionEvent ->
            dragMotion(motionEvent)
            false
        }
        binding.btnLanguageTranslateFrom.setOnTouchListener { _, motionEvent ->
            dragMotion(motionEvent)
            false
        }
        binding.btnLanguageTranslateTo.setOnTouchListener { _, motionEvent ->
            dragMotion(motionEvent)
            false
        }
        binding.etOutput.setOnTouchListener { _, motionEvent ->
            dragMotion(motionEvent)
            false
        }
        binding.inputLayout2.setOnTouchListener { _, motionEvent ->
            dragMotion(motionEvent)
            false
        }
    }

    /**
     * A true value fades the whole overlay out over 250 ms and then sets it GONE; a false value
     * brings it back from 60% size over 120 ms. The visibility checks make repeated values do
     * nothing.
     */
    private fun initLangSelectActivityLaunchListener() {
        serviceScope.launch {
            TranslateWidgetController.INSTANCE.openLangSelectingChannel.openSubscription().consumeEach {
                if (it) {
                    if (binding.root.visibility == View.VISIBLE) {
                        binding.root.animate()
                                .scaleY(0.9f)
                                .scaleX(0.9f)
                                .alpha(0.0f)
                                .setDuration(250)
                                .withEndAction {
                                    binding.root.visibility = View.GONE
                                }.start()
                    }
                } else {
                    if (binding.root.visibility == View.GONE) {
                        binding.root.alpha = 0f
                        binding.root.scaleX = 0.6f
                        binding.root.scaleY = 0.6f
                        binding.root.visibility = View.VISIBLE
                        binding.root.animate()
                                .scaleY(1.0f)
                                .scaleX(1.0f)
                                .alpha(1.0f)
                                .setInterpolator(DecelerateInterpolator())
                                .setDuration(120)
                                .start()
                    }
                }
            }
        }
    }

    private fun showSoftKeyboard(view: View) {
        // Shows the keyboard only if requestFocus succeeds, which needs the focusable window flags
        // to be applied first.
        if (binding.expandButton.isGone) return
        if (view.requestFocus()) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun saveToClipBoard(text: String) {
        // Empty text is ignored, with no clip and no toast.
        if (text == "") return
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("translated text", text)
        clipboard.setPrimaryClip(clip)
        applicationContext.showToast(R.string.message_copied_to_clipboard)
    }

    fun speakText(text: String) {
        if (text == "") return
        // Target-language speech is selected before speaking, in that order, inside serviceScope;
        // empty text launches nothing.
        serviceScope.launch {
            translator.selectSpeakTranslateTo()
            translator.speak(text)
        }
    }

    private fun showWindow() {
        // Cancels any pending tuck, so the button does not slide to the edge while the panel
        // opens.
        hideIconJob?.cancel()
        binding.expandButton.animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0f)
                .setDuration(50)
                .withEndAction {
                    // The button fades out over 50 ms, then the container pops in from half size
                    // over 120 ms, with showWindowCoroutine launched alongside.
                    binding.expandButton.visibility = View.INVISIBLE
                    binding.collapseContainer.scaleX = 0.5f
                    binding.collapseContainer.scaleY = 0.5f
                    binding.collapseContainer.alpha = 0f
                    binding.collapseContainer.visibility = View.VISIBLE
                    serviceScope.launch {
                        showWindowCoroutine(this@TranslateWidgetService)
                    }
                    binding.collapseContainer.animate()
                            .alpha(1f)
                            .scaleY(1f)
                            .scaleX(1f)
                            .setInterpolator(DecelerateInterpolator())
                            .setDuration(120)
                            .start()
                }
    }

    private fun startHideButtonJob() {
        // Any earlier timer is cancelled first, so only the latest gesture decides.
        hideIconJob?.cancel()
        // only hide the button when it touches a screen edge
        if (params.x > 0 && (params.x + binding.expandButton.width) < displayMetrics.widthPixels) return
        hideIconJob = serviceScope.launch {
            delay(5000)
            // The "hide" tag marks the button as tucked, so the next unHide call runs its
            // animation.
            binding.expandButton.tag = "hide"
            // At the left edge the button slides 60 px left and turns 90 degrees; at the right
            // edge it does the opposite.
            val translationX = if (params.x <= 0) -60f else 60f
            val rotation = if (params.x <= 0) 90f else -90f
            binding.expandButton.animate()
                    .setInterpolator(OvershootInterpolator())
                    .rotation(rotation)
                    .alpha(.5f)
                    .translationX(translationX)
                    .setDuration(450)
                    .start()
        }
    }

    private fun unHide() {
        // Animates only when leaving the tucked state; the tag starts null, so the first call
        // always runs.
        if (binding.expandButton.tag == "unHide") return
        binding.expandButton.tag = "unHide"
        binding.expandButton.animate()
                .alpha(1f)
                .rotation(0f)
                .translationX(0f)
                .setDuration(100)
                .start()
    }

    /**
     * Touches inside the root bounds make the window focusable, and touches outside them make it
     * non-focusable again, before the drag is handled.
     */
    fun initMainDrag() {
        binding.root.setOnTouchListener { _, motionEvent ->
            if (isViewInBounds(binding.root, motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                editTextReceiveFocus()
            } else {
                editTextDontReceiveFocus()
            }
            dragMotion(motionEvent)
            false
        }
    }

    /**
     * The local drawing rect is shifted by the on-screen location to get screen coordinates that
     * match rawX and rawY. Example: a view at (100, 500) of size 800x600 covers
     * (100,500)-(900,1100), so the point (50, 600) is outside.
     */
    private fun isViewInBounds(view: View, x: Int, y: Int): Boolean {
        val outRect = Rect()
        val location = IntArray(2)
        view.getDrawingRect(outRect)
        view.getLocationOnScreen(location)
        outRect.offset(location[0], location[1])
        return outRect.contains(x, y)
    }

    /**
     * The observer is removed at once; view removal, speech stop and scope cancel are queued on
     * Main, and the finally block makes super.onDestroy run either way.
     */
    override fun onDestroy() {
        Event.sendEvent("widget_back")
        try {
            languageRepository.removeSelectedLanguageCodeObserver(languageObserver)
            serviceScope.launch {
                windowManager.removeView(binding.root)
                translator.stopSpeak()
                serviceScope.cancel()
            }
        } catch (e: Exception) {
        } finally {

            super.onDestroy()
        }
    }

    /**
     * Set during construction, so it exists before onCreate registers it and is the same object
     * removed in onDestroy.
     */
    private val languageObserver: Observer = Observer { _, _ ->
        updateLanguages()
    }

    /**
     * Fills the two language labels and loads each flag by language code, then rechecks the
     * playback button.
     */
    override fun updateLanguages() {
        with(binding) {
            btnLanguageTranslateFrom.text = languageRepository.getSelectedLanguageNameFrom()
            btnLanguageTranslateTo.text = languageRepository.getSelectedLanguageNameTo()
            MapLoader.loadCountryIconByLanguageCode(
                    applicationContext, imgFlagFrom,
                    languageRepository.getSelectedLanguageCodeFrom()
            )
            MapLoader.loadCountryIconByLanguageCode(
                    applicationContext, imgFlagTo,
                    languageRepository.getSelectedLanguageCodeTo()
            )
            binding.btnVoiceTranslatedText.visibility =
                    if (translator.textTranslatedValid()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reads the AUTO_SPEAK preference and defaults to true when it is unset.
     */
    val isAutoSpeak: Boolean get() = pref.getBoolean("AUTO_SPEAK", true)

    /**
     * Gives a bound client direct access to the running instance, which works only within the same
     * process.
     */
    inner class ServiceBinder : Binder() {
        val service: TranslateWidgetService
            get() = this@TranslateWidgetService
    }

    companion object {
        /**
         * Does nothing if a service with this class name is already listed as running; otherwise
         * startForegroundService is used, which on O and later relies on the startForeground call
         * in initForeground.
         */
        fun start(context: Context) {
            if (!isMyServiceRunning(
                            TranslateWidgetService::class.java,
                            context
                    )
            ) ContextCompat.startForegroundService(
                    context,
                    Intent(context, TranslateWidgetService::class.java)
            )
        }

        fun stopService(context: Context) {
            // Exceptions from stopService are caught and ignored.
            try {
                context.stopService(Intent(context, TranslateWidgetService::class.java))
            } catch (exc: Exception) {
            }
        }

        fun isMyServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Int.MAX_VALUE puts no limit on the returned list; a match is made by comparing fully
            // qualified class names.
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }
    }
}
