/*
 * Drives the Translate screen's controls and text handed in by other apps against a local
 * translation server, through Robolectric. Each test gets a fresh server whose address reaches the
 * app through a system property, and English to Spanish is saved as the language pair before any
 * activity launches. The tests use the shared helpers tap, waitFor and text, then check what the
 * app produced: the speech engine's last spoken text, the clipboard, the activities it started and
 * the latest toast. tearDown undoes the global state, so that the next test can launch the app
 * again.
 */
package translate.translator.all.language.app.ui.fragments

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.passOnboarding
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.view.translatemode.TranslateMode
import translate.translator.all.language.app.utils.AppPreferences
import translationserver.TranslationServer

/** Issue 5: the Translate screen's controls and text handed in by other apps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class TranslateControlsTest {
    /**
     * Created in setUp and stopped in tearDown, so no test ever sees another test's server.
     */
    private lateinit var server: TranslationServer

    @Before
    fun setUp() {
        // Started with 0, so the address is read back from server.url instead of being fixed here.
        server = TranslationServer.start(0)
        // Points the app's requests at this server through the property LangJsonParser names; it
        // has to be set before the activity launches and sends its first request.
        System.setProperty(LangJsonParser.SERVER_URL_PROPERTY, server.url)
        // Saved before launch, so the recognizer is asked for "en" and translations come back in
        // Spanish.
        val preferences = AppPreferences(RuntimeEnvironment.getApplication())
        preferences.setLanguage(AppPreferences.KEY_LANGUAGE_FROM, "en")
        preferences.setLanguage(AppPreferences.KEY_LANGUAGE_TO, "es")
    }

    @After
    fun tearDown() {
        // Koin's context is global to the JVM, so it is stopped here to let the next test's
        // application start it again.
        stopKoin()
        server.stop()
        // Cleared so the address does not leak into later test classes run in the same JVM.
        System.clearProperty(LangJsonParser.SERVER_URL_PROPERTY)
    }

    /** The device's speech engine reports that it is ready, as it does once bound. */
    private fun speechEngineReady(): ShadowTextToSpeech {
        // Takes the engine created most recently, so this must run after the Translate screen is
        // open.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Hands SUCCESS to the listener the app registered, as a bound engine would report it.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        return tts
    }

    private fun MainActivity.translate(text: String) {
        findViewById<EditText>(R.id.etInput).setText(text)
        findViewById<View>(R.id.btn_translate).tap()
        // Returns as soon as the output field holds any text at all.
        waitFor("the translation") { text(R.id.etOutput).isNotEmpty() }
    }

    @Test
    fun dictatedTextIsTranslatedAndReadAloud() {
        val main = launchToMainMenu()
        main.openTranslateScreen()
        // Readied before any test speaks, so the shadow records what the app speaks.
        val tts = speechEngineReady()

        // voice mode starts the recognizer; it answers "good morning"
        val modes = main.findViewById<View>(R.id.translateModeButtons)
        // The mode buttons are found by their tag inside the mode group, not by an id.
        modes.findViewWithTag<View>(TranslateMode.MODE_VOICE).tap()
        // Takes the recognizer request the voice mode started; the app waits on it for a result.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        // "en" comes from the source language saved in setUp.
        assertEquals("en", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // Delivers the recognizer's answer as the activity result, with RESULT_OK and a one-item
        // result list.
        shadowOf(main).receiveResult(
            request.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("good morning"))
        )
        // Lets the result reach the input field.
        idle(200)
        assertEquals("good morning", main.text(R.id.etInput))
        // The translation starts without a tap on translate; the output here is lower case, like
        // the dictated input.
        waitFor("the translation") { main.text(R.id.etOutput).isNotEmpty() }
        assertEquals("buenos días", main.text(R.id.etOutput))

        // speechIcon reads the output aloud and btn_speaker reads the input.
        main.findViewById<View>(R.id.speechIcon).tap()
        assertEquals("buenos días", tts.lastSpokenText)
        main.findViewById<View>(R.id.btn_speaker).tap()
        assertEquals("good morning", tts.lastSpokenText)
    }

    @Test
    fun autoSpeakReadsTheTranslationOnlyWhenOn() {
        val main = launchToMainMenu()
        main.openTranslateScreen()
        val tts = speechEngineReady()

        main.translate("Good morning")
        // Auto-speak starts off, so nothing has been spoken after a translation.
        assertNull(tts.lastSpokenText)

        // Turns auto-speak on; the translation that follows is read aloud without any tap.
        main.findViewById<SwitchCompat>(R.id.switch_auto_speak).tap()
        main.translate("The house is big")
        assertEquals(main.text(R.id.etOutput), tts.lastSpokenText)
    }

    @Test
    fun copyClearAndShare() {
        val main = launchToMainMenu()
        main.openTranslateScreen()
        main.translate("Good morning")
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // copy puts the output on the clipboard
        main.findViewById<View>(R.id.bufferButton).tap()
        assertEquals("Buenos días", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // share hands the output to a chooser
        main.findViewById<View>(R.id.shareIcon).tap()
        // Share starts a chooser that wraps the actual share intent in EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Buenos días", shared.getStringExtra(Intent.EXTRA_TEXT))

        // clear empties both fields; on an empty input it pastes the clipboard
        main.findViewById<View>(R.id.delete_icon).tap()
        assertEquals("" to "", main.text(R.id.etInput) to main.text(R.id.etOutput))
        main.findViewById<View>(R.id.delete_icon).tap()
        assertEquals("Buenos días", main.text(R.id.etInput))

        // with nothing to share, the user is asked for a word instead
        idle(1100)
        main.findViewById<View>(R.id.shareIcon).tap()
        // The input holds the pasted text but the output is empty, and share uses the output, so
        // no activity starts.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("Insert your word", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun textSharedInFromAnotherAppIsTranslated() {
        // another app shares text: MainActivity opens with it, and the user goes on to Translate
        val sent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Good morning")
        // setup() runs create, start and resume with the intent, so the text is already in hand
        // before onboarding.
        val main = Robolectric.buildActivity(MainActivity::class.java, sent).setup().get()
        idle(1000)
        passOnboarding(main)
        main.openTranslateScreen()
        // The handed-in text is translated with no tap on translate.
        waitFor("the translation") { main.text(R.id.etOutput).isNotEmpty() }
        assertEquals("Good morning" to "Buenos días", main.text(R.id.etInput) to main.text(R.id.etOutput))

        // Text selected in another app arrives through ACTION_PROCESS_TEXT, in EXTRA_PROCESS_TEXT
        // rather than EXTRA_TEXT.
        val selected = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
            .putExtra(Intent.EXTRA_PROCESS_TEXT, "The house is big")
        val second = Robolectric.buildActivity(MainActivity::class.java, selected).setup().get()
        idle(1000)
        passOnboarding(second)
        second.openTranslateScreen()
        waitFor("the translation") { second.text(R.id.etOutput).isNotEmpty() }
        assertEquals("La casa es grande", second.text(R.id.etOutput))
    }
}
