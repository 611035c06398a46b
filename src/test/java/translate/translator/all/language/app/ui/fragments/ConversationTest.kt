/*
 * Drives the Conversation screen under Robolectric the way a user would. Each test opens the
 * screen from the main menu after setting the language pair in the Koin LanguageRepository. A mic
 * press is simulated by answering the speech-recognizer request the press started, and the
 * returned phrase is translated through a TranslationServer whose URL is handed over under
 * LangJsonParser.SERVER_URL_PROPERTY. Speech output is checked on the screen's own TextToSpeech
 * engine through its Robolectric shadow. The translation comes back off the main thread, so the
 * helpers wait in real time while also idling the main looper, and tearDown undoes Koin, the
 * server and the property so each test starts fresh.
 */
package translate.translator.all.language.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.texts
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.activities.MainActivity
import translationserver.TranslationServer
import java.util.Locale

/**
 * The fixed screen qualifier gives every run the same layout, so the rows that the helpers read as
 * laid-out RecyclerView children stay the same from run to run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ConversationTest {
    /**
     * A new server is started for every test in setUp and stopped in tearDown.
     */
    private lateinit var server: TranslationServer
    /**
     * Set only by openConversation, so every test must call it before speak or current, which both
     * read this field.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = TranslationServer.start(0)
        // The app picks the server URL up from this property, so it must be set before the
        // activity is launched in openConversation.
        System.setProperty(LangJsonParser.SERVER_URL_PROPERTY, server.url)
        // the host's speech engine has English and Spanish voices
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        // Both locales are registered before any engine exists, because the first test checks that
        // Spanish, and then English, is the language the engine ends up speaking in.
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
    }

    @After
    fun tearDown() {
        // Koin's global context outlives the test, so it is stopped here to let the next launch
        // start it again.
        stopKoin()
        server.stop()
        // Cleared so that a later test class does not reach a server that has already been
        // stopped.
        System.clearProperty(LangJsonParser.SERVER_URL_PROPERTY)
    }

    @Test
    fun bothSpeakersPhrasesAppearTranslatedAndAreReadAloud() {
        val screen = openConversation(from = "en", to = "es")
        val tts = engineOf(screen)

        // The left button must ask the recognizer for the source language ("en"), and the right
        // button for the target language ("es").
        assertEquals("en", speak(screen.requireView().findViewById(R.id.btn_speak_left), "good morning"))
        waitForBubbles(screen, 1)
        // A bubble holds what was said first and its translation second; the engine then reads the
        // translation aloud in the target language.
        assertEquals(listOf("good morning", "buenos días"), bubble(screen, 0))
        assertEquals("buenos días", shadowOf(tts).lastSpokenText)
        assertEquals("es", shadowOf(tts).currentLanguage.language)

        // The right speaker reverses the roles: Spanish is heard, English is shown and spoken.
        assertEquals("es", speak(screen.requireView().findViewById(R.id.btn_speak_right), "buenos días"))
        waitForBubbles(screen, 2)
        assertEquals(listOf("buenos días", "good morning"), bubble(screen, 1))
        // The two sides are told apart only by view type: the left speaker's row uses rv_item_chat
        // and the right speaker's row uses rv_item_chat_right.
        assertEquals(R.layout.rv_item_chat, chat(screen).adapter!!.getItemViewType(0))
        assertEquals(R.layout.rv_item_chat_right, chat(screen).adapter!!.getItemViewType(1))
        assertEquals("good morning", shadowOf(tts).lastSpokenText)
        assertEquals("en", shadowOf(tts).currentLanguage.language)
    }

    // What the job rests on

    @Test
    fun theBubbleJoinsTheListOnTheMainThreadWithItsNotification() {
        val screen = openConversation(from = "en", to = "es")
        speak(screen.requireView().findViewById(R.id.btn_speak_left), "good morning")
        // This runs whatever is already queued on the main thread, so the only main-thread work
        // that can show up later is what the background translation posts.
        ShadowLooper.idleMainLooper()
        // the translation comes back off the main thread, which is left to run the rest
        repeat(600) { if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(50) }
        // The list is still empty even though the result has arrived, which shows that adding the
        // bubble waits for the main thread. waitForBubbles then runs that posted work.
        assertEquals(0, chat(screen).adapter!!.itemCount)
        waitForBubbles(screen, 1)
    }

    @Test
    fun aCancelledRecognitionAddsNothing() {
        val screen = openConversation(from = "en", to = "es")
        val tts = engineOf(screen)

        // A null phrase is answered with RESULT_CANCELED and no data.
        speak(screen.requireView().findViewById(R.id.btn_speak_left), null)
        idle(1000)

        assertEquals(0, chat(screen).adapter!!.itemCount)
        // A null lastSpokenText means nothing was spoken at all.
        assertNull(shadowOf(tts).lastSpokenText)
    }

    @Test
    fun eachLanguageButtonOpensTheLanguageListForItsSide() {
        val screen = openConversation(from = "en", to = "es")
        val nav = screen.findNavController()

        // Each button is paired with the side value it must pass to the language list.
        for ((button, side) in listOf(
            R.id.btn_first_lang to LanguageToChange.LANGUAGE_FROM,
            R.id.btn_second_lang to LanguageToChange.LANGUAGE_TO
        )) {
            screen.requireView().findViewById<View>(button).performClick()
            idle(500)
            assertEquals(R.id.languageFragment, nav.currentDestination!!.id)
            // The side travels as the serializable navigation argument "languageToChange".
            assertEquals(side, nav.currentBackStackEntry!!.arguments!!.getSerializable("languageToChange"))
            // Popping back returns to the Conversation screen, so that the second button is
            // pressed from the same starting state as the first.
            nav.popBackStack()
            idle(500)
        }
    }

    /** From the launcher's main menu, as a user: the Conversation row. */
    private fun openConversation(from: String, to: String): ConversationFragment {
        main = launchToMainMenu()
        // The repository is fetched from the global Koin context that the launch set up. Both
        // codes are written before the menu row is clicked, so the screen is created with this
        // pair.
        GlobalContext.get().get<LanguageRepository>().apply {
            setSelectedLanguageCodeFrom(from)
            setSelectedLanguageCodeTo(to)
        }
        // The row is found by its visible text rather than by its position.
        val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { "Conversation" in texts(it) }
            .performClick()
        // Waits up to 50 rounds of idle(100) for the navigation to land; the cast on the next line
        // fails the test if it never does.
        repeat(50) { if (current() !is ConversationFragment) idle(100) }
        return current() as ConversationFragment
    }

    /**
     * The fragment at R.id.fragment is the navigation host, and its primaryNavigationFragment is
     * the screen currently shown.
     */
    private fun current(): Fragment? =
        main.supportFragmentManager.findFragmentById(R.id.fragment)
            ?.childFragmentManager?.primaryNavigationFragment

    /** The screen's speech engine, started as the host starts it. */
    private fun engineOf(screen: ConversationFragment): TextToSpeech {
        // The engine is read from VoiceTranslation's private textToSpeech field on
        // screen.translator. The test therefore checks the same engine the screen speaks with, and
        // getDeclaredField throws if that field is renamed.
        val field = VoiceTranslation::class.java.getDeclaredField("textToSpeech")
        field.isAccessible = true
        val tts = field.get(screen.translator) as TextToSpeech
        // The shadow engine does not report that it has started, so onInit(SUCCESS) is called by
        // hand before anything can be spoken.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        return tts
    }

    /**
     * Presses a mic button and answers the recognizer request it started with [phrase] (null: the
     * user cancelled). Returns the language the recognizer was asked to listen in.
     */
    private fun speak(button: View, phrase: String?): String? {
        button.performClick()
        // nextStartedActivityForResult consumes the request, so each call to speak sees only the
        // request started by its own click.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        // The result is a one-element EXTRA_RESULTS list holding the phrase; for a cancel there is
        // no data at all.
        val answer = phrase?.let {
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(it))
        }
        // The result goes back to the activity for that exact request intent, as the recognizer
        // would return it.
        shadowOf(main).receiveResult(
            request.intent, if (phrase == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, answer
        )
        // The recognizer language is read from the request itself, so the caller can check which
        // language each button asked for.
        return request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE)
    }

    private fun chat(screen: ConversationFragment): RecyclerView = screen.requireView().findViewById(R.id.rv)

    private fun waitForBubbles(screen: ConversationFragment, count: Int) {
        // the translation is a real request to the stand-in server: wait in real time
        repeat(300) {
            if (chat(screen).adapter!!.itemCount < count) {
                Thread.sleep(50)
                idle(100)
            }
        }
        assertEquals(count, chat(screen).adapter!!.itemCount)
    }

    /** The texts of a chat bubble: what was said, then its translation. */
    private fun bubble(screen: ConversationFragment, position: Int): List<String> {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // then fails the test.
        val row = chat(screen).findViewHolderForAdapterPosition(position)!!.itemView
        return listOf(row.findViewById<android.widget.TextView>(R.id.title).text.toString(),
            row.findViewById<android.widget.TextView>(R.id.text).text.toString())
    }
}
