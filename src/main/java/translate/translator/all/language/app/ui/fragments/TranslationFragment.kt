/*
 * Runs a translation screen that takes text from typing, voice recognition, shared or process-text
 * intents, history arguments, recognizer arguments or cropped images, and shows the result in
 * etOutput. Language choice lives in languageRepository, and speech_lag1 and speech_lag2 cache its
 * from and to codes. Those caches are refreshed before translating, on resume and on flip, while
 * languageObserver keeps the labels and flags current. Online text goes convert, translateNow,
 * startTranslateTask, then TranslatorExecution, whose result reaches showTranslation and then
 * onItemClick, which writes the output and appends to history_list before saving it. history_list
 * is reloaded from AppPreferences on every resume and capped at 100 entries.
 */
package translate.translator.all.language.app.ui.fragments

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.Locale
import java.util.Observer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject

import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.FragmentTranslationBinding
import translate.translator.all.language.app.ext.setOnClickListenerWithProtect
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.model.HistoryModel
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.OnSelectedLanguageChangeListener
import translate.translator.all.language.app.translator.offline.OfflineTranslate
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.translator.text.Language
import translate.translator.all.language.app.translator.text.ListData
import translate.translator.all.language.app.translator.text.PreferenceTranslator
import translate.translator.all.language.app.translator.text.TransUtils
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.ui.dialog.InstructionOfflineDialog
import translate.translator.all.language.app.ui.dialog.ScanProgressDialog
import translate.translator.all.language.app.ui.view.translatemode.TranslateMode
import translate.translator.all.language.app.ui.view.translatemode.TranslateModeView
import translate.translator.all.language.app.utils.AppPreferences
import translate.translator.all.language.app.utils.ImageRecognitionUtil
import translate.translator.all.language.app.utils.MapLoader
import translate.translator.all.language.app.utils.ads.AdsHelper
import translate.translator.all.language.app.utils.firebase.Event

/**
 * Acts as the item listener for ItemListDialogFragment and is also called directly through
 * onItemClick by showTranslation. It implements updateLanguages for language-change notifications.
 */
class TranslationFragment : BaseFragment(),
    ItemListDialogFragment.ItemClickListener,
    OnSelectedLanguageChangeListener {

    /**
     * The ARG_ keys are read from fragment arguments: the searched and translated texts in
     * initHistoryTranslate, and the recognizer keys in onCreate.
     */
    companion object {
        const val ARG_SEARCHED_TEXT = "searchString"
        const val ARG_TRANSLATED_TEXT = "translateText"
        const val ARG_RECOGNIZED_LANGUAGE_CODE = "argRecognizedLanguageCode"
        const val ARG_TEXT_FROM_RECOGNIZER = "argTextFromRecognizer"

        private const val URL_GOOGLE_DOCUMENT_TRANSLATOR =
            "https://translate.google.com/#view=home&op=docs&sl=auto&tl=en"
    }

    /**
     * Assigned in onCreateView; onSaveInstanceState checks isInitialized because it can run when
     * no view was ever inflated.
     */
    lateinit var binding: FragmentTranslationBinding

    /**
     * Set by VoiceInput to the current source code and passed to the recognizer as its language.
     */
    var selected_lang: String? = null
    private var langList: Array<String>? = null
    /**
     * speech_lag1 and speech_lag2 cache the repository's from and to codes. TranslatorExecution
     * and showTranslation choose between them by langMode, so they must be refreshed before a
     * translation starts.
     */
    var speech_lag1: String? = null
    var speech_lag2: String? = null
    private var recognizedLanguageCode: String? = null
    private var textFromRecognizer: String? = null
    /**
     * With 1, TranslatorExecution translates from speech_lag1 to speech_lag2; any other value
     * swaps them. translateNow always resets it to 0.
     */
    var langMode: Int = 0
    private var fromScan = false
    /**
     * Gates auto-speak in showTranslation and onItemClick; it is set to true after each voice
     * result.
     */
    var spBool = true
    /**
     * Holds the running task so that startTranslateTask can cancel it before starting the next
     * one.
     */
    private var translatorExecution: TranslatorExecution? = null
    var mRecognizerIntent: Intent? = null
    /**
     * Request code for the recognizer activity, matched in onActivityResult.
     */
    var REQUEST_OK = 1
    /**
     * Each onPreExecute increments it and resets it to 0 on reaching 10, so from 2 it runs 3, 4 …
     * 9, 0, 1 ….
     */
    var counter = 2
    lateinit var langCodeList: Array<String>
    /**
     * Holds HistoryModel entries. onResume replaces them from stored JSON, and onItemClick appends
     * and trims to the newest 100.
     */
    var history_list: MutableList<Any> = ArrayList()
    lateinit var translator: VoiceTranslation
    lateinit var mSpeechRecognizer: SpeechRecognizer
    var mRecognitionListener: RecognitionListener? = null
    var input_manager: InputMethodManager? = null
    var thingsYouSaid: java.util.ArrayList<String>? = null
    /**
     * Filled by showTranslation just before ItemListDialogFragment is shown; reading it earlier
     * throws because it is lateinit.
     */
    lateinit var wordArray: List<String>
    /**
     * When non-null, TranslatorExecution hides its own progress bar and routes completion through
     * the dialog's completeScan instead of finishing directly.
     */
    var scanProgressDialog: ScanProgressDialog? = null
    /**
     * Resolved lazily on first access through TranslationFragmentLanguageRepositoryProvider.
     */
    val languageRepository by lazy(TranslationFragmentLanguageRepositoryProvider(this, null, null))

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created. A failed or cancelled crop does nothing. A successful one
     * shows the scan dialog, then passes the result to ImageRecognitionUtil with a
     * CropImageResultCallback.
     */
    val cropImageContract = registerForActivityResult(CropImageContract()) {
        if (it.isSuccessful) {
            scanProgressDialog = ScanProgressDialog(requireContext())
            scanProgressDialog!!.show()
            ImageRecognitionUtil.processingResult(requireActivity(), it, CropImageResultCallback(this))
        }
    }

    /**
     * Registered in prepareData and removed in onDestroyView, so repository changes refresh the
     * labels only while a view exists.
     */
    private val languageObserver = Observer { _, _ ->
        updateLanguages()
    }

    /**
     * Swaps the languages in the repository and the texts of both fields, so the previous output
     * becomes the new input. The cached codes are re-read before updateLanguages so a following
     * translation uses the flipped pair.
     */
    fun flipLanguages() {
        languageRepository.flipLanguages()

        val from = binding.etOutput.text.toString()
        val to = binding.etInput.text.toString()

        binding.etInput.setText(from)
        binding.etOutput.setText(to)

        speech_lag1 = languageRepository.getSelectedLanguageCodeFrom()
        speech_lag2 = languageRepository.getSelectedLanguageCodeTo()

        updateLanguages()

        binding.btnRotateLanguage.playAnimation()
    }

    /**
     * Acts only when both the searched and translated arguments are present. It then reveals the
     * two result layouts and fills both fields without running a translation.
     */
    private fun initHistoryTranslate() {
        val text = arguments?.getString(ARG_SEARCHED_TEXT)
        val textTranslate = arguments?.getString(ARG_TRANSLATED_TEXT)
        if (text != null && textTranslate != null) {
            binding.linearLayout3.visibility = View.VISIBLE
            binding.relativeLayout2.visibility = View.VISIBLE
            binding.etInput.setText(text)
            binding.etOutput.setText(textTranslate)
        }
    }


    /**
     * Any failure yields false. With no active network, activeNetworkInfo is null, the !! throws,
     * and the catch leaves isOnline false.
     */
    private fun isOnline(): Boolean {
        var isOnline = false
        try {
            val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val ni = cm.activeNetworkInfo
            isOnline = ni!!.isConnectedOrConnecting
        } catch (ignore: Exception) {
        }
        return isOnline
    }

    /**
     * Reads the "etInput" and "etOutput" keys written by onSaveInstanceState. The output is
     * cleared first because showTranslation appends to whatever etOutput already holds.
     */
    private fun restoreInputState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey("etInput")) {
            binding.etInput.setText(savedInstanceState.getCharSequence("etInput"))
            val translation = savedInstanceState.getString("etOutput")
            binding.etOutput.setText("")
            showTranslation(translation)
        }
    }

    /**
     * EXTRA_PROCESS_TEXT exists only from API 23, hence the version check. When present, the text
     * is put in the input and translated at once.
     */
    private fun checkProcessText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val sharedText =
                requireActivity().intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
            if (sharedText != null) {
                binding.etInput.setText(sharedText.toString())
                startTranslateTask()
            }
        }
    }

    /**
     * The recognizer arguments are only stored here; onViewCreated acts on them once the view
     * exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            recognizedLanguageCode = requireArguments().getString(ARG_RECOGNIZED_LANGUAGE_CODE)
            textFromRecognizer = requireArguments().getString(ARG_TEXT_FROM_RECOGNIZER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTranslationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Most buttons log an event, then give their action to AdsHelper as a callback instead of
     * running it directly. The delete, speaker and share buttons differ.
     */
    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            Event.sendEvent("translate_back_icon")
            navigateBackWithAds()
        }
        binding.btnPremium.setOnClickListener {
            Event.sendEvent("translate_prem")
            startActivity(Intent(requireActivity(), PremV2Activity::class.java))
        }
        binding.btnHistory.setOnClickListener {
            Event.sendEvent("translate1_history")
            findNavController().navigate(R.id.action_translationFragment_to_historyFragment)
        }

        // The switch state is saved under "AUTO_SPEAK" as soon as it changes.
        binding.switchAutoSpeak.setOnCheckedChangeListener { _, isChecked ->
            mSharedPreferences.edit().putBoolean("AUTO_SPEAK", isChecked).apply()
        }

        // Only premium users can turn on offline translation. For others the switch is forced back
        // off and the premium screen is opened.
        binding.switchOfflineTranslate.setOnCheckedChangeListener { _, isChecked ->
            if (MyApplication.isPremium) {
                mSharedPreferences.edit().putBoolean("OFFLINE_TRANSLATE", isChecked).apply()
            } else {
                binding.switchOfflineTranslate.isChecked = false
                requireActivity().startActivity(
                    Intent(
                        requireActivity(),
                        PremV2Activity::class.java
                    )
                )
            }
        }

        // The text mode only logs an event. Voice, camera, gallery and scanner modes each run
        // their action through AdsHelper.
        binding.translateModeButtons.addOnLanguageModeClickListener(
            object : TranslateModeView.OnLanguageModeClickListener {
                override fun onLanguageModeClick(translateMode: TranslateMode) {
                    when (translateMode) {
                        TranslateMode.MODE_TEXT -> {
                            Event.sendEvent("translate1_font")
                        }
                        TranslateMode.MODE_VOICE -> {
                            Event.sendEvent("translate_voice_recorder")
                            AdsHelper.showInterWithProb(requireActivity(), 3) {
                                VoiceInput()
                            }
                        }
                        TranslateMode.MODE_CAMERA_DOCUMENT -> {
                            Event.sendEvent("translate_camera")
                            AdsHelper.showInter(requireActivity(), CheckCameraPermissionForCropAction(this@TranslationFragment))
                        }
                        TranslateMode.MODE_STORAGE_DOCUMENT -> {
                            Event.sendEvent("translate1_image")
                            AdsHelper.showInter(requireActivity(), OpenGalleryCropAction(this@TranslationFragment))
                        }
                        TranslateMode.MODE_CAMERA_RECOGNIZER -> {
                            Event.sendEvent("translate1_scanner")
                            AdsHelper.showInter(requireActivity(), CheckCameraPermissionForDetectionAction(this@TranslationFragment))
                        }
                    }
                }
            }
        )
        // Shares the output text through a chooser; an empty output shows a toast instead.
        binding.shareIcon.setOnClickListenerWithProtect {
            Event.sendEvent("translate_share")
            val shareBody = binding.etOutput.text.toString()
            if (shareBody.isNotEmpty()) {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                requireActivity()
                    .startActivity(Intent.createChooser(sharingIntent, ""))
            } else {
                requireContext().showToast(R.string.message_insert_your_word)
            }
        }
        binding.bufferButton.setOnClickListener {
            Event.sendEvent("translate_copy")
            AdsHelper.showInterWithProb(requireActivity(), 3, CopyOutputAction(this))
        }
        binding.speechIcon.setOnClickListener {
            Event.sendEvent("translate_second_field_voice")
            AdsHelper.showInterWithProb(requireActivity(), 3) {
                // Speaking is skipped when the output is empty.
                if (binding.etOutput.text.toString().isNotEmpty()) {
                    SpeakOutputAction(this)()
                }
            }
        }
        // The probability passed to AdsHelper comes from an integer resource here, unlike the
        // fixed 3 used by the other buttons.
        binding.btnTranslate.setOnClickListener {
            Event.sendEvent("translate_send")
            AdsHelper.showInterWithProb(
                requireActivity(),
                resources.getInteger(R.integer.translateButtonProbability),
                ConvertAction(this)
            )
        }
        binding.btnRotateLanguage.setOnClickListener {
            Event.sendEvent("translate_reverb")
            AdsHelper.showInterWithProb(requireActivity(), 3, FlipLanguagesAction(this))
        }
        binding.btnFirstLang.setOnClickListener {
            Event.sendEvent("translate_first_language")
            AdsHelper.showInterWithProb(requireActivity(), 3, OpenLanguageFromAction(this))
        }
        binding.btnSecondLang.setOnClickListener {
            Event.sendEvent("translate_secont_language")
            AdsHelper.showInterWithProb(requireActivity(), 3, OpenLanguageToAction(this))
        }
        binding.deleteIcon.setOnClickListener {
            Event.sendEvent("translate_delete")
            AdsHelper.showInterWithProb(requireActivity(), 3, PasteOrClearAction(this))
        }
        binding.etInput.setOnKeyListener { v, keyCode, event ->
            val preferenceTranslator: PreferenceTranslator =
                PreferenceTranslator.getInstance(requireActivity())
            // Enter is handled only when isEnterTranslates() is true. Key-down Enter is consumed even on
            // empty input, so no newline is inserted.
            if (preferenceTranslator.isEnterTranslates()
                && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                if (binding.etInput.text.toString().isNotEmpty()) {
                    startTranslateTask()
                }
                return@setOnKeyListener true
            }
            false
        }
        binding.etInput.setOnClickListener {
            Event.sendEvent("translate_field")
        }
        // Speaks the input text in the source language directly, with no AdsHelper step; an empty
        // input is ignored.
        binding.btnSpeaker.setOnClickListener {
            Event.sendEvent("translate_field_voice")
            if(binding.etInput.text.toString().isNotEmpty()) {
                translator.selectSpeakTranslateFrom()
                translator.speak(binding.etInput.text.toString())
            }

        }
    }

    /**
     * Loads the name and code arrays, caches the current language pair, and registers
     * languageObserver. Each call must be paired with the removal in onDestroyView.
     */
    private fun prepareData() {
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        speech_lag1 = languageRepository.getSelectedLanguageCodeFrom()
        speech_lag2 = languageRepository.getSelectedLanguageCodeTo()
        languageRepository.addSelectedLanguageCodeObserver(languageObserver)
    }

    /**
     * setRawInputType changes only the keyboard's input class, not the field's key handling, so
     * the keyboard offers a Done action. The offline instruction dialog is shown on every view
     * creation.
     */
    private fun prepareViews() {
        binding.switchAutoSpeak.isChecked = isAutoSpeak
        binding.switchOfflineTranslate.isChecked = isOfflineTranslate

        binding.etInput.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.etInput.setRawInputType(InputType.TYPE_CLASS_TEXT)

        InstructionOfflineDialog(requireContext()).show()
    }

    /**
     * Removes later duplicates in place by equals, keeping the first of each. After a removal, j
     * is stepped back so the element that shifted into j is still checked. For example, [a, b, a,
     * c, b] becomes [a, b, c, b] while i is 0, then [a, b, c] while i is 1.
     */
    fun removeDuplicates(list: MutableList<Any>) {

        var i = 0
        var j = 0

        //Outer loop of array traverse
        val l = list.size
        var m = l
        while (i < m) {
            //inner loop of array traverse
            j = i + 1
            while (j < m) {
                if (list[i] == list[j]) {
                    list.removeAt(j)
                    m--
                    j--
                }
                j++
            }
            i++
        }
    }

    /**
     * A new OfflineTranslate is made per call. TranslationFragmentOfflineListener receives the
     * codes and text, together with the list of downloaded languages.
     */
    private fun translateOffline(
        selectedLanguageCodeFrom: String,
        selectedLanguageCodeTo: String,
        stringWillBeTranslate: String
    ) {
        val offlineTranslate = OfflineTranslate()
        offlineTranslate.getDownloadedLanguagesList(
            TranslationFragmentOfflineListener(
                selectedLanguageCodeFrom,
                selectedLanguageCodeTo,
                stringWillBeTranslate,
                this
            )
        )
    }

    /**
     * prepareData runs before prepareViews and setupListeners, so the cached codes and observer
     * exist before any click can use them. translator is created after the listeners are set,
     * which is safe only because they use it on click.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdsHelper.showNative(binding.nativeAd, false)
        prepareData()
        prepareViews()
        setupListeners()
        initHistoryTranslate()
        translator = VoiceTranslation(requireContext())


        langMode = PreferenceTranslator.getInstance(
            requireActivity()
        ).getLangMode()

        input_manager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Receive intents from other applications
        try {
            val intent = requireActivity().intent
            val action = intent.action
            val type = intent.type
            if (Intent.ACTION_SEND == action && "text/plain" == type) {
                handleSendIntent(intent)
            }
            val fontSizeString =
                PreferenceTranslator.getInstance(
                    requireActivity()
                ).getFontSize()

            // The stored font size is applied to both fields alike.
            binding.etInput.textSize = fontSizeString
            binding.etOutput.textSize = fontSizeString
            val bundle = requireActivity().intent.extras
            if (bundle != null) {
                // The "text1" and "text2" extras restore an input and its translation. As in
                // restoreInputState, the output is cleared first because showTranslation appends
                // to it.
                if (bundle.containsKey("text1")) {
                    binding.etInput.setText(bundle.getString("text1"))
                    val translation = bundle.getString("text2")
                    binding.etOutput.setText("")
                    showTranslation(translation)
                    val langm = bundle.getString("taal")
                    // The "taal" extra must hold an integer string. It becomes the translate mode
                    // and is persisted through setLangMode.
                    langMode = langm!!.toInt()
                    PreferenceTranslator.getInstance(
                        requireActivity()
                    ).setLangMode(langMode)
                }
            }
            restoreInputState(savedInstanceState)
            checkProcessText()

            // Created here, after the listeners are set. VoiceInput passes this value to each
            // recognizer it makes.
            mRecognitionListener = SpeechRecognitionListener()

            // Text passed from the recognizer is translated immediately. Online, the scan dialog
            // shows progress until onPostExecute completes it; offline no task runs to complete
            // it, so it is not shown.
            if (textFromRecognizer != null) {
                fromScan = true
                recognizedLanguageCode?.let { languageRepository.setSelectedLanguageCodeFrom(it) }
                binding.etInput.setText(textFromRecognizer)
                if (isOnline()) {
                    scanProgressDialog = ScanProgressDialog(requireContext())
                    scanProgressDialog!!.show()
                }
                convert()
            }
        } catch (ignore: Throwable) {
        }
        setEventOnBackPressed("translate_back")
    }

    /**
     * The observer is removed before super, so no language callback reaches the view being
     * destroyed.
     */
    override fun onDestroyView() {
        languageRepository.removeSelectedLanguageCodeObserver(languageObserver)
        super.onDestroyView()
    }


    fun VoiceInput() {
        selected_lang = languageRepository.getSelectedLanguageCodeFrom()
        // The recognizer both listens directly and is launched as an activity for a result. If no
        // activity handles the intent, the exception is swallowed and only direct listening
        // remains. The previous tap's recognizer is destroyed before a new one is made.
        if (::mSpeechRecognizer.isInitialized) mSpeechRecognizer.destroy()
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
        mSpeechRecognizer.setRecognitionListener(mRecognitionListener)
        mRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // The recognizer language is the current source code, captured in selected_lang.
        mRecognizerIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE, selected_lang)
        mRecognizerIntent!!.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, javaClass.getPackage()!!.name)
        mRecognizerIntent!!.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now...")
        mSpeechRecognizer.startListening(mRecognizerIntent)

        try {
            startActivityForResult(mRecognizerIntent!!, REQUEST_OK)
        } catch (e: Exception) {
        }
    }

    /**
     * A result for PAY_REQUEST_CODE restarts MainActivity as a fresh task, clearing the existing
     * one. Any other result refreshes the language arrays, codes and labels, and stops and cancels
     * the direct recognizer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MainActivity.Companion.PAY_REQUEST_CODE) {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            langList = resources.getStringArray(R.array.language_name)
            langCodeList = resources.getStringArray(R.array.language_code)

            speech_lag1 = languageRepository.getSelectedLanguageCodeFrom()
            speech_lag2 = languageRepository.getSelectedLanguageCodeTo()

            updateLanguages()

            mSpeechRecognizer.stopListening()
            mSpeechRecognizer.cancel()
            // The top recognition result is appended to any existing input with a space between.
            // The caret moves to the end, and convert runs at once.
            if (requestCode == REQUEST_OK && resultCode == Activity.RESULT_OK) {
                thingsYouSaid = data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val whatyousaid = thingsYouSaid!![0]
                if (binding.etInput.text.toString().length > 0) {
                    binding.etInput.setText(binding.etInput.text.toString() + " " + whatyousaid)
                } else {
                    binding.etInput.setText(whatyousaid)
                }
                binding.etInput.setSelection(binding.etInput.length())
                spBool = true
                convert()
            }
        }
    }

    /**
     * Online, an empty input shows a toast; otherwise the cached codes are refreshed before
     * translateNow. Offline with the offline switch on, the text goes to translateOffline even
     * when empty. Offline with it off, nothing happens.
     */
    fun convert() {
        if (isOnline()) {
            if (binding.etInput.text.toString().length == 0) {
                requireContext().showToast(R.string.fill_the_form)
            } else {
                speech_lag1 = languageRepository.getSelectedLanguageCodeFrom()
                speech_lag2 = languageRepository.getSelectedLanguageCodeTo()
                translateNow()
            }
        } else if(isOfflineTranslate){
            val selectedLanguageCodeFrom = languageRepository.getSelectedLanguageCodeFrom()
            val selectedLanguageCodeTo = languageRepository.getSelectedLanguageCodeTo()
            translateOffline(
                selectedLanguageCodeFrom,
                selectedLanguageCodeTo,
                binding.etInput.text.toString()
            )
        }
    }

    /**
     * Results holding the "\n\n###dict" marker are split into a main translation and dictionary
     * lines. Results without it are appended to the current output and passed to onItemClick. Null
     * or empty text does nothing. For example, "hola\n\n###dict\nhello" splits into "hola" and
     * "\nhello".
     */
    fun showTranslation(strTxt: String?) {
        var strTxt = strTxt
        // Dictionary words are tagged with speech_lag1 when langMode is 1, otherwise with
        // speech_lag2.
        val wordLanguage: String? = if (langMode == 1) speech_lag1 else speech_lag2
        if (strTxt != null && strTxt.length > 0) {
            val translationParts = strTxt.split("\n\n###dict").toTypedArray()
            if (translationParts.size > 1) {
                // With auto-speak, only the main part is spoken and recorded. Without it, the main
                // part and each dictionary line go through ListData into wordArray, and a list
                // dialog is shown for the user to choose from.
                if (isAutoSpeak) {
                    translator.selectSpeakTranslateTo()
                    translator.speak(translationParts[0])
                    onItemClick(translationParts[0])
                } else {
                    val words: MutableList<String> = java.util.ArrayList()
                    words.add(ListData(translationParts[0], wordLanguage).getWord())
                    val wordsArray = translationParts[1].split("\n").toTypedArray()
                    for (word in wordsArray) {
                        words.add(ListData(word, wordLanguage).getWord())
                    }

                    wordArray = words
                    val fragmentManager = ItemListDialogFragment.newInstance(10)
                    fragmentManager.show(requireActivity().supportFragmentManager, "Dialog")
                }
            } else {
                strTxt = strTxt.replace("\n\n###dict", "\n\n")

                // The result is appended to the existing output, which is why callers clear
                // etOutput before calling this.
                var outt = binding.etOutput.text.toString() + strTxt


                // If the input's first character equals its own uppercase form, the output's first
                // character is uppercased too. Input "Hello" with result "hola" gives "Hola".
                // Input starting with a digit also counts, since a digit is its own uppercase.
                if (binding.etInput.text.length != 0) {
                    if (binding.etInput.text.toString().substring(0, 1)
                            .uppercase(Locale.getDefault()) == binding.etInput.text.toString()
                            .substring(0, 1)
                    ) {
                        outt = outt[0].toString().uppercase(Locale.getDefault()) + outt.substring(1)
                    }
                }


                onItemClick(outt)


                if (isAutoSpeak && spBool) {
                    translator.selectSpeakTranslateTo()
                    translator.speak(outt)
                }
            }
        }
    }

    /**
     * As an inner class it reads and writes the outer binding and fields directly. The weak
     * reference only gates updateTextToSpeak and finishTranslation, which return quietly once it
     * is cleared; onPreExecute asserts it with !!.
     */
    inner class TranslatorExecution(
        fragment: TranslationFragment
    ) :
        AsyncTask<Void, String?, Boolean>() {

        private val fragmentRef: WeakReference<TranslationFragment?> =
            WeakReference(fragment)

        /**
         * Holds the last published translation. If nothing is published it stays "", and
         * showTranslation then does nothing.
         */
        private var textToSpeak: String = ""
        private var srcLang: String? = null
        private var dstLang: String? = null

        private var inputText: String? = null


        /**
         * Runs on the UI thread before the background work. It captures the input text, hides the
         * keyboard and clears the output and its tag, so the later append in showTranslation
         * starts from empty.
         */
        override fun onPreExecute() {
            val fragment = fragmentRef.get()!!
            TransUtils.hideKeyboard(fragment.requireContext(), binding.etInput)
            inputText = binding.etInput.text.toString()
            // While the scan dialog is shown, it stands in for the progress bar, so the bar stays
            // hidden and the translate button stays visible.
            if (scanProgressDialog != null) {
                binding.progressBar.visibility = View.GONE
                binding.btnTranslate.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.VISIBLE
                binding.btnTranslate.visibility = View.INVISIBLE
            }
            binding.relativeLayout2.visibility = View.GONE
            binding.etOutput.setText("")
            binding.etOutput.tag = null

            counter++
            if (counter >= 10) {
                counter = 0
            }
            // With langMode 0, as translateNow sets it, srcLang is speech_lag2 and dstLang is
            // speech_lag1.
            if (langMode == 1) {
                srcLang = speech_lag1
                dstLang = speech_lag2
            } else {
                srcLang = speech_lag2
                dstLang = speech_lag1
            }
        }


        override fun doInBackground(vararg voids: Void?): Boolean {
            var success = true
            var separatedSomething = false

            // Language.splitIntoChunks splits the input using 300 as its size argument. Each chunk only
            // gates progress: a non-empty chunk result publishes a translation of the whole
            // inputText, and every published value replaces textToSpeak, so only the last one
            // reaches the screen.
            val stringListData = Language.splitIntoChunks(inputText, 300)

            for (chunk in stringListData) {
                val result = LangJsonParser.translate(
                    chunk,
                    dstLang,
                    srcLang 
                )

                // Cancellation is only checked after a non-empty chunk result. If every chunk
                // comes back empty, nothing is published and the task reports failure.
                if (result.length > 0) {
                    if (isCancelled) {
                        success = false
                        break
                    } else {
                        separatedSomething = true
                        publishProgress(LangJsonParser.translate(inputText, dstLang, srcLang))
                    }
                    Log.d("SLDFHSOI", "!!! $chunk")
                }
            }

            // The task fails when nothing was published or it was cancelled, even if a translation
            // was already published.
            if (!separatedSomething || isCancelled) {
                success = false
            }

            return success
        }

        /**
         * Runs on the UI thread and only stores the value; the screen is updated in
         * finishTranslation.
         */
        override fun onProgressUpdate(vararg values: String?) {
            updateTextToSpeak(*values)
        }


        /**
         * A null success counts as false. With the scan dialog present, finishing is handed to
         * TranslatorExecutionDoneListener through the dialog's completeScan.
         */
        override fun onPostExecute(success: Boolean?) {
            if (scanProgressDialog != null) {
                scanProgressDialog?.completeScan(
                    TranslatorExecutionDoneListener(this@TranslationFragment, this, success == true)
                )
            } else {
                finishTranslation(success == true)
            }
        }

        /**
         * Only the first published value is kept. Nothing is stored once the fragment reference is
         * cleared.
         */
        fun updateTextToSpeak(vararg values: String?) {
            val fragment = fragmentRef.get() ?: return
            textToSpeak = values[0].toString()
        }

        /**
         * Shows the stored translation, restores the translate button and reveals the result
         * layout. updateTagState runs only on success, and its exceptions are logged rather than
         * thrown.
         */
        fun finishTranslation(result: Boolean) {
            val fragment = fragmentRef.get() ?: return
            showTranslation(textToSpeak)

            binding.progressBar.visibility = View.GONE
            binding.btnTranslate.visibility = View.VISIBLE
            binding.relativeLayout2.visibility = View.VISIBLE

            if (result) {
                try {
                    updateTagState()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    fun updateTagState() {
        val etXTag = binding.etInput.text
        val etYTag = if (binding.etOutput.tag != null) {
            binding.etOutput.tag
        } else {
            binding.etOutput.text
        }
    }

    /**
     * cancel(true) may interrupt the previous task. A cancelled AsyncTask does not get
     * onPostExecute, so only the newest task updates the screen.
     */
    fun startTranslateTask() {
        translatorExecution?.cancel(true)
        translatorExecution = TranslatorExecution(this)
        translatorExecution?.execute()
    }

    /**
     * Shared plain text replaces the input and is translated at once; a missing EXTRA_TEXT is
     * ignored.
     */
    fun handleSendIntent(intent: Intent) {
        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (sharedText != null) {
            binding.etInput.setText(sharedText)
            startTranslateTask()
        }
    }

    /**
     * Resets langMode to 0 and persists it before translating, so every translation from here uses
     * the same direction. An empty input starts nothing.
     */
    fun translateNow() {
        langMode = 0
        PreferenceTranslator.getInstance(
            requireContext()
        ).setLangMode(langMode)
        if (binding.etInput.text.toString().isNotEmpty()) {
            startTranslateTask()
        }
    }

    /**
     * Returns early when the fragment is detached. The history work runs in lifecycleScope, so it
     * stops with the fragment's lifecycle.
     */
    override fun onItemClick(result: String?) {
        if (!isAdded) return

        binding.etOutput.setText(result)

        lifecycleScope.launch {
            val model = HistoryModel()
            // The new entry's id is the list size before it is added, so a list of 5 gives id 5.
            model.id = history_list.size

            model.textTranslateFrom = binding.etInput.text.toString().trim { it <= ' ' }
            model.textTranslateTo = result.toString().trim { it <= ' ' }

            model.languageCodeFrom = languageRepository.getSelectedLanguageCodeFrom()
            model.languageCodeTo = languageRepository.getSelectedLanguageCodeTo()

            // An equal entry, as judged by HistoryModel's equals, is removed first so the new one
            // moves to the end.
            history_list.remove(model)
            history_list.add(model)

            // Only the newest 100 entries are kept: with 101, the oldest is dropped.
            if (history_list.size > 100) {
                history_list = history_list.takeLast(100).toMutableList()
            }

            // Сохраняем историю
            withContext(Dispatchers.IO) {
                saveTranslationHistory(this@TranslationFragment)
            }

            // Speaks the text now in the output field, in the target language.
            if (isAutoSpeak && spBool) {
                translator.selectSpeakTranslateTo()
                translator.speak(binding.etOutput.text.toString())
            }
        }
    }

    /**
     * Stops speech so it does not continue while the screen is paused.
     */
    override fun onPause() {
        translator.stopSpeak()
        super.onPause()
    }

    /**
     * Resets the mode buttons, reloads history and refreshes the cached codes and labels, since
     * other screens may have changed them.
     */
    override fun onResume() {
        super.onResume()
        binding.translateModeButtons.setDefaultType()

        Log.d(
            "TAG_land",
            "onResume----__> " + languageRepository.getSelectedLanguageCodeFrom()
        )
        Log.d(
            "TAG_land",
            "onResume----___> " + languageRepository.getSelectedLanguageCodeTo()
        )

        val appPreferences = AppPreferences(requireContext())
        // Load the saved history data
        val historyPreferencesValue = appPreferences.getHistory()
        // The stored history replaces history_list on every resume; an empty one ("[]") leaves it empty.
        history_list.clear()
        if (historyPreferencesValue != "[]") {
            val gson = Gson()
            // The TypeToken keeps the generic element type, so Gson builds HistoryModel objects
            // rather than maps.
            val type: Type = object : TypeToken<java.util.ArrayList<HistoryModel>>() {}.type
            val arrayList: java.util.ArrayList<HistoryModel> = gson.fromJson(historyPreferencesValue, type)
            history_list.addAll(arrayList)
        }

        speech_lag1 = languageRepository.getSelectedLanguageCodeFrom()
        speech_lag2 = languageRepository.getSelectedLanguageCodeTo()

        updateLanguages()
    }

    /**
     * The output tag, when set, is saved in place of the visible text. onPreExecute clears the tag
     * at the start of each translation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::binding.isInitialized) {
            outState.putCharSequence("etInput", binding.etInput.text)
            val etYText = if (binding.etOutput.tag != null) {
                binding.etOutput.tag
            } else {
                binding.etOutput.text
            }
            outState.putString("etOutput", etYText.toString())
        }
    }

    /**
     * Sets both language buttons from the repository. It loads each flag using the lowercased
     * language code.
     */
    override fun updateLanguages() {
        binding.btnFirstLang.text = languageRepository.getSelectedLanguageNameFrom()
        binding.btnSecondLang.text = languageRepository.getSelectedLanguageNameTo()

        MapLoader.loadCountryIconByLanguageCode(
            requireContext(),
            binding.flagImgInput,
            languageRepository.getSelectedLanguageCodeFrom().lowercase()
        )
        MapLoader.loadCountryIconByLanguageCode(
            requireContext(),
            binding.flagImgOutput,
            languageRepository.getSelectedLanguageCodeTo().lowercase()
        )
    }
}
