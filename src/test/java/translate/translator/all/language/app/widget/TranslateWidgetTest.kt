/*
 * Drives the floating translator widget end to end under Robolectric on a 400×800 dp screen. setUp
 * starts a local TranslationServer, points LangJsonParser at it through a JVM-wide system property
 * and presets Spanish as the target language. Each test starts TranslateWidgetService through
 * startWidget, taps the bubble open with expand and works the overlay's buttons, following the
 * activities and services they start through the shadows. The overlay is found among the window
 * manager's views by its window type, and idle is called after each action before anything is
 * read. tearDown then undoes the server, the property and Koin.
 */
package translate.translator.all.language.app.widget

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowWindowManagerImpl
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.fragments.clickRow
import translationserver.TranslationServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class TranslateWidgetTest {
    /**
     * A getter, so each test reads the application Robolectric created for it rather than one
     * cached across tests.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private var server: TranslationServer? = null

    /**
     * Resolved from the global Koin context on every access, so it reaches the container the
     * current test's application started; after stopKoin in tearDown it can no longer be used.
     */
    private val languages get() = GlobalContext.get().get<LanguageRepository>()

    @Before
    fun setUp() {
        server = TranslationServer.start(0)
        // System properties are shared by the whole JVM, which is why tearDown clears this one
        // again.
        System.setProperty(LangJsonParser.SERVER_URL_PROPERTY, server!!.url)
        // The widget's language buttons then read English to Spanish, as the first test asserts.
        languages.setSelectedLanguageCodeTo("es")
    }

    @After
    fun tearDown() {
        server?.stop()
        System.clearProperty(LangJsonParser.SERVER_URL_PROPERTY)
        stopKoin()
    }

    /** The widget started as Settings' switch starts it (TranslateWidgetService.start), then run by the host. */
    private fun startWidget(context: Context = app): ServiceController<TranslateWidgetService> {
        // Lets the shadow speech engine accept Spanish, the language the widget speaks its output
        // in; the third test checks that currentLanguage is es.
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        // In the first test the context is the activity that launchToMainMenu returns; the other
        // tests use the application.
        TranslateWidgetService.start(context)
        // Firebase starts its own services too: the widget's is the one started for TranslateWidgetService.
        val intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .first { it.component?.className == TranslateWidgetService::class.java.name }
        // If the started services run out before the widget's, nextStartedService gives null, the
        // sequence ends and first throws NoSuchElementException. The intent found is replayed into
        // a real service: create, then onStartCommand with flags 0 and start id 1.
        val controller = Robolectric.buildService(TranslateWidgetService::class.java, intent).create().startCommand(0, 1)
        // the host's speech engine reports ready
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        idle(500)
        return controller
    }

    /** The windows drawn over other apps (the activities' windows are in the same list). */
    private fun overlayViews(): List<View> =
        (shadowOf(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager) as ShadowWindowManagerImpl).views
            .filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }

    /**
     * single() fails when no overlay or more than one is showing, so every helper below also
     * checks that exactly one widget window exists.
     */
    private fun overlay(): View = overlayViews().single()

    private fun <T : View> view(id: Int): T = overlay().findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /** A short tap on the bubble opens the translator. */
    private fun expand() {
        val bubble = view<View>(R.id.expandButton)
        val t = SystemClock.uptimeMillis()
        // Down and up come at the same point 50 ms apart with no ACTION_MOVE between them: the
        // short tap the doc comment describes.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle(500)
    }

    private fun click(id: Int) {
        view<View>(id).performClick()
        idle(300)
    }

    private fun waitForOutput(): String {
        // Polls up to 100 times with idle(200) between, since the translation arrives later. If
        // the text is still empty after that, the empty string is returned and the caller's
        // assertEquals reports it.
        repeat(100) {
            if (text(R.id.etOutput).isNotEmpty()) return text(R.id.etOutput)
            idle(200)
        }
        return text(R.id.etOutput)
    }

    @Test
    fun typedAndSpokenTextIsTranslatedInTheWidget() {
        val controller = startWidget(launchToMainMenu())
        // Non-null only if the service called startForeground with a notification.
        assertNotNull(shadowOf(controller.get()).lastForegroundNotification)
        expand()
        assertEquals(View.VISIBLE, view<View>(R.id.collapseContainer).visibility)
        // English is the source, and Spanish comes from setUp as the target.
        assertEquals(listOf("English", "Spanish"), listOf(text(R.id.btn_language_translate_from), text(R.id.btn_language_translate_to)))

        view<TextView>(R.id.etInput).text = "good morning"
        click(R.id.btn_translate)
        assertEquals("buenos días", waitForOutput())
        // auto-speak is on unless turned off in the translate screen
        assertEquals("buenos días", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        click(R.id.btn_voice_input)
        // The voice button starts ServiceVoiceActivity from the service. Its intent is replayed
        // with setup, which runs create, start and resume.
        val voiceIntent = shadowOf(controller.get()).nextStartedActivity
        val voiceActivity = Robolectric.buildActivity(ServiceVoiceActivity::class.java, voiceIntent).setup()
        val voice = voiceActivity.get()
        idle(300)
        // ServiceVoiceActivity hands recognition to the system recognizer through
        // startActivityForResult, and the shadow records that request.
        val recognizer = shadowOf(voice).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.action)
        // The recognizer is asked for the source language, English here.
        assertEquals("en", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // Cleared so waitForOutput waits for the new translation instead of returning the earlier
        // buenos días at once.
        view<TextView>(R.id.etOutput).text = ""
        // Two results are returned; only the first reaches etInput, as the next assertion shows.
        shadowOf(voice).receiveResult(recognizer, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("the house is big", "the mouse is big")))
        idle(300)
        assertEquals("the house is big", text(R.id.etInput))
        assertEquals("La casa es grande", waitForOutput())
        // The voice activity finishes itself once the result is delivered.
        assertEquals(true, voice.isFinishing)
        // the finished activity takes its speech recognizer with it
        voiceActivity.destroy()
        assertTrue(shadowOf(voice.mSpeechRecognizer).isDestroyed)
    }

    @Test
    fun languagePickFadesTheWidgetOpensTheLanguageScreenAndComesBackWithTheNewLabel() {
        val controller = startWidget()
        expand()
        // Picking the target language starts MainActivity from the service and hides the overlay
        // while that screen is in front.
        click(R.id.btn_language_translate_to)
        val pick = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, pick.component!!.className)
        // LANGUAGE_TO tells MainActivity which side of the pair is being changed.
        assertEquals(LanguageToChange.LANGUAGE_TO, pick.getSerializableExtra(MainActivity.ARG_FROM_SERVICE_TO_LANGUAGE))
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK; without it
        // the platform refuses the start.
        assertTrue(pick.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(View.GONE, overlay().visibility)

        val mainController = Robolectric.buildActivity(MainActivity::class.java, pick).setup()
        val main = mainController.get()
        idle(1000)
        // the user looks at another app and comes back: still the one language screen
        mainController.pause().stop().restart().start().resume()
        idle(500)
        // The entry below the current screen must not be another language screen, which would mean
        // resuming pushed a second copy. The !! fails if the back stack holds only one entry.
        assertNotEquals(R.id.languageFragment, main.findNavController(R.id.fragment).previousBackStackEntry!!.destination.id)
        main.findViewById<RecyclerView>(R.id.rv_bottom).clickRow("French")
        // Choosing a row finishes MainActivity at once; the overlay then comes back with the new
        // label.
        assertTrue(main.isFinishing)
        idle(500)
        assertEquals(View.VISIBLE, overlay().visibility)
        assertEquals("French", text(R.id.btn_language_translate_to))
    }

    @Test
    fun flipCopyShareAndSpeakWorkOnTheWidgetsTexts() {
        val controller = startWidget()
        expand()
        // Both texts are set directly, so this test needs no answer from the server.
        view<TextView>(R.id.etInput).text = "good morning"
        view<TextView>(R.id.etOutput).text = "buenos días"

        click(R.id.btn_copy_translated_text)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the output, not the input, on the primary clip.
        assertEquals("buenos días", clipboard.primaryClip!!.getItemAt(0).text.toString())

        click(R.id.btn_share_translated_text)
        val share = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // Share sends the output as EXTRA_TEXT in an ACTION_SEND intent started from the service.
        assertEquals("buenos días", share.getStringExtra(Intent.EXTRA_TEXT))

        assertEquals(View.VISIBLE, view<View>(R.id.btn_voice_translated_text).visibility)
        click(R.id.btn_voice_translated_text)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("buenos días", tts.lastSpokenText)
        // The output is spoken in the target language, Spanish.
        assertEquals("es", tts.currentLanguage.language)

        click(R.id.btn_rotate_language)
        // Rotating swaps both the language pair and the two texts, so the old output becomes the
        // new input.
        assertEquals(listOf("Spanish", "English"), listOf(text(R.id.btn_language_translate_from), text(R.id.btn_language_translate_to)))
        assertEquals(listOf("buenos días", "good morning"), listOf(text(R.id.etInput), text(R.id.etOutput)))
    }

    @Test
    fun collapseShrinksTheWidgetToItsBubbleFullScreenOpensTheAppAndCloseStopsTheService() {
        val controller = startWidget()
        expand()
        click(R.id.btn_collapse_widget)
        // Collapsing hides the translator panel and leaves only the bubble.
        assertEquals(View.GONE, view<View>(R.id.collapseContainer).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.expandButton).visibility)

        // The bubble has to be tapped again to reach the full-screen button.
        expand()
        click(R.id.btn_fullscreen_widget)
        // This local app shadows the app property for the rest of the test.
        val app = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, app.component!!.className)
        // There is no language extra, so MainActivity opens normally rather than on the language
        // screen.
        assertEquals(null, app.getSerializableExtra(MainActivity.ARG_FROM_SERVICE_TO_LANGUAGE))

        click(R.id.btn_close_widget)
        // Close asks for the service to stop. Robolectric only records that request, so the test
        // destroys the service itself next.
        val stopped = shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService
        assertEquals(TranslateWidgetService::class.java.name, stopped.component!!.className)
        controller.destroy()
        idle(300)
        // onDestroy must have removed every overlay window for this list to be empty.
        assertEquals(emptyList<View>(), overlayViews())
    }
}
