/*
 * Checks typed text translation, the word list shown for a dictionary answer, and language picking
 * and flipping on the Translate screen, against a local translation server whose address is set as
 * a system property before launch. Tests that need a language pair save it in preferences before
 * launching, as an earlier session would have. Results are read from the views, from the stored
 * history JSON and from the LanguageRepository that Koin hands the app. tearDown stops Koin and
 * the server and clears the property, so the next test starts clean.
 */
package translate.translator.all.language.app.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.R
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.model.HistoryModel
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.utils.AppPreferences
import translationserver.TranslationServer

/** Issue 4: translate typed text online, pick and flip languages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class TranslateTextTest {
    /**
     * A fresh server for each test, stopped in tearDown.
     */
    private lateinit var server: TranslationServer

    @Before
    fun setUp() {
        server = TranslationServer.start(0)
        // Must be set before launch so the app sends its requests to this server.
        System.setProperty(LangJsonParser.SERVER_URL_PROPERTY, server.url)
    }

    @After
    fun tearDown() {
        // Koin's context is global, so it is stopped to let the next launch start it again.
        stopKoin()
        server.stop()
        System.clearProperty(LangJsonParser.SERVER_URL_PROPERTY)
    }

    /** The languages chosen in an earlier session, as the app stores them. */
    private fun savedLanguages(from: String, to: String) {
        // Writes into the Robolectric application's preferences, which the app reads when it
        // launches; call this before launchToMainMenu.
        val preferences = AppPreferences(RuntimeEnvironment.getApplication())
        preferences.setLanguage(AppPreferences.KEY_LANGUAGE_FROM, from)
        preferences.setLanguage(AppPreferences.KEY_LANGUAGE_TO, to)
    }

    @Test
    fun typedTextIsTranslatedShownAndKeptInHistory() {
        savedLanguages("en", "es")
        val main = launchToMainMenu()
        main.openTranslateScreen()
        // The buttons show language names for the saved codes "en" and "es".
        assertEquals("English", main.text(R.id.btn_first_lang))
        assertEquals("Spanish", main.text(R.id.btn_second_lang))

        main.findViewById<EditText>(R.id.etInput).setText("Good morning")
        main.findViewById<View>(R.id.btn_translate).tap()

        waitFor("the translation") { main.text(R.id.etOutput).isNotEmpty() }
        assertEquals("Buenos días", main.text(R.id.etOutput))
        // The history is written after the output appears, so it gets a wait of its own, which
        // ends once the stored value differs from the empty default.
        waitFor("the history entry") {
            AppPreferences(main).getHistory() != AppPreferences.DEFAULT_EMPTY_HISTORY
        }
        // The history is stored as JSON, and a TypeToken is needed to read it back as a typed
        // list.
        val history: List<HistoryModel> = Gson().fromJson(
            AppPreferences(main).getHistory(), object : TypeToken<List<HistoryModel>>() {}.type
        )
        assertEquals(listOf("Good morning" to "Buenos días"), history.map { it.textTranslateFrom to it.textTranslateTo })
        // The entry keeps the language codes used for the translation.
        assertEquals("en" to "es", history[0].languageCodeFrom to history[0].languageCodeTo)
    }

    @Test
    fun dictionaryAnswerOpensTheWordListAndTheChosenWordIsTheTranslation() {
        savedLanguages("en", "es")
        val main = launchToMainMenu()
        main.openTranslateScreen()

        // For "bank" the server's answer opens a list of words instead of filling the output
        // directly.
        main.findViewById<EditText>(R.id.etInput).setText("bank")
        main.findViewById<View>(R.id.btn_translate).tap()

        // The dialog's view exists only once the fragment tagged "Dialog" has been created.
        waitFor("the word list") { main.supportFragmentManager.findFragmentByTag("Dialog")?.view != null }
        // The dialog's root view is itself the word list.
        val words = main.supportFragmentManager.findFragmentByTag("Dialog")!!.requireView() as RecyclerView
        // The chosen word becomes the output.
        words.clickRow("orilla")
        assertEquals("orilla", main.text(R.id.etOutput))
    }

    @Test
    fun languagePickerFlipAndEmptyInput() {
        // No languages are saved here, so the source language below is the app's own starting
        // choice.
        val main = launchToMainMenu()
        main.openTranslateScreen()

        // the target language button opens the list; searching and choosing Spanish comes back
        main.findViewById<View>(R.id.btn_second_lang).tap()
        assertTrue(main.currentScreen() is LanguageFragment)
        // Filters the list without submitting; "spa" leaves a single row.
        main.findViewById<SearchView>(R.id.et_search).setQuery("spa", false)
        val list = main.findViewById<RecyclerView>(R.id.rv_bottom)
        assertEquals(1, list.adapter!!.itemCount)
        list.clickRow("Spanish")
        assertTrue(main.currentScreen() is TranslationFragment)
        // The same repository instance the app uses, taken from Koin's global context.
        val repository = GlobalContext.get().get<LanguageRepository>()
        assertEquals("en" to "es", repository.getSelectedLanguageCodeFrom() to repository.getSelectedLanguageCodeTo())
        assertEquals("Spanish", main.text(R.id.btn_second_lang))
        // the choice is among the recent languages the next time the list opens
        main.findViewById<View>(R.id.btn_first_lang).tap()
        // After one choice the recent list holds exactly that language.
        assertEquals(listOf("Spanish"), (main.currentScreen() as LanguageFragment).recentLanguages.map { it.mLang })
        main.findViewById<View>(R.id.btn_back).tap()
        assertTrue(main.currentScreen() is TranslationFragment)

        // flip swaps the languages and the texts
        main.findViewById<EditText>(R.id.etInput).setText("Good morning")
        // The output is set directly, so the flip needs no server answer.
        main.findViewById<TextView>(R.id.etOutput).text = "Buenos días"
        main.findViewById<View>(R.id.btn_rotate_language).tap()
        // The flip swaps the stored codes as well as the button labels and the texts.
        assertEquals("es" to "en", repository.getSelectedLanguageCodeFrom() to repository.getSelectedLanguageCodeTo())
        assertEquals("Spanish" to "English", main.text(R.id.btn_first_lang) to main.text(R.id.btn_second_lang))
        assertEquals("Buenos días" to "Good morning", main.text(R.id.etInput) to main.text(R.id.etOutput))

        // sending an empty input asks the user to fill the form
        main.findViewById<EditText>(R.id.etInput).setText("")
        main.findViewById<View>(R.id.btn_translate).tap()
        assertEquals("Please fill in the form", ShadowToast.getTextOfLatestToast())
    }
}
