/*
 * Tests the History screen and the history list behind it. The list is kept in AppPreferences as a
 * Gson JSON array of HistoryModel, oldest first. Tests fill it either by translating on the
 * Translate screen through a TranslationServer, or directly with store. They then read it back in
 * two ways: as stored JSON through stored, and as the rows of rv_historylist, which show the
 * newest first. setUp fixes the pair en→es in preferences before any launch, and tearDown resets
 * the premium flag, Koin, the server and its URL property.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.model.HistoryModel
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.utils.AppPreferences
import translationserver.TranslationServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class HistoryTest {
    private lateinit var server: TranslationServer

    @Before
    fun setUp() {
        server = TranslationServer.start(0)
        System.setProperty(LangJsonParser.SERVER_URL_PROPERTY, server.url)
        // The languages are written before launchToMainMenu, so the app starts with English →
        // Spanish.
        val preferences = AppPreferences(RuntimeEnvironment.getApplication())
        preferences.setLanguage(AppPreferences.KEY_LANGUAGE_FROM, "en")
        preferences.setLanguage(AppPreferences.KEY_LANGUAGE_TO, "es")
    }

    @After
    fun tearDown() {
        // isPremium is a global flag that premiumUsersGetNoAdRows sets to true; resetting it here
        // keeps ad rows in the other tests.
        MyApplication.isPremium = false
        stopKoin()
        server.stop()
        System.clearProperty(LangJsonParser.SERVER_URL_PROPERTY)
    }

    @Test
    fun twoTranslationsShowInHistoryOneReopensInTranslateAndADeleteOutlastsARestart() {
        val main = launchToMainMenu()
        main.openTranslateScreen()
        translate(main, "Good morning")
        translate(main, "Thank you")
        main.findViewById<View>(R.id.btn_back).tap()

        openHistory(main)
        // Rows show translations newest first: "Thank you" was translated last, so "Gracias" comes
        // before "Buenos días".
        assertEquals(listOf("Gracias", "Buenos días"), shownTranslations(main))
        row(main, "Buenos días").tap()
        // Tapping a row reopens the Translate screen with both the source text and its translation
        // filled in.
        assertEquals("Good morning" to "Buenos días", main.text(R.id.etInput) to main.text(R.id.etOutput))

        main.findViewById<View>(R.id.btn_back).tap()
        menu(main, "Buenos días", R.id.tv_delete)
        // A second launch reads the same preferences, so the entry being gone there shows that the
        // delete was written to storage.
        val restarted = launchToMainMenu()
        openHistory(restarted)
        assertEquals(listOf("Gracias"), shownTranslations(restarted))
    }

    // the rules it rests on

    @Test
    fun translatingTheSameTextAgainStoresItOnceAsTheNewest() {
        val main = launchToMainMenu()
        main.openTranslateScreen()
        translate(main, "Good morning")
        translate(main, "Thank you")
        translate(main, "Good morning")
        // Translating "Good morning" again moves it to the end of the stored list (the newest
        // place) instead of adding a second copy: e.g. [Good morning, Thank you] becomes [Thank
        // you, Good morning].
        assertEquals(listOf("Thank you", "Good morning"), stored(main).map { it.textTranslateFrom })
    }

    @Test
    fun onlyTheNewestHundredAreKept() {
        // A hundred entries, e1 to e100, are stored before launch. One more translation makes 101,
        // so the oldest, e1, is dropped: the list then starts with e2 and e3, ends with e100 and
        // "Good morning", and holds exactly 100 entries.
        store(*(1..100).map { entry("e$it", "t$it") }.toTypedArray())
        val main = launchToMainMenu()
        main.openTranslateScreen()
        translate(main, "Good morning")
        val kept = stored(main).map { it.textTranslateFrom }
        assertEquals(listOf("e2", "e3") to listOf("e100", "Good morning"), kept.take(2) to kept.takeLast(2))
        assertEquals(100, kept.size)
    }

    @Test
    fun anEntryDeletedFromTheTranslateScreensHistoryStaysDeletedAfterTheNextTranslation() {
        val main = launchToMainMenu()
        main.openTranslateScreen()
        translate(main, "Good morning")
        translate(main, "Thank you")
        main.findViewById<View>(R.id.btn_history).tap()
        // The entry is deleted through the Translate screen's own history button, not through the
        // main menu.
        menu(main, "Buenos días", R.id.tv_delete)
        main.findViewById<View>(R.id.btn_back).tap()
        translate(main, "Good night")
        // The translation that follows adds to the list without bringing back the deleted "Good
        // morning": the stored list is Thank you, Good night.
        assertEquals(listOf("Thank you", "Good night"), stored(main).map { it.textTranslateFrom })
    }

    @Test
    fun speakCopyAndShareActOnTheRowsTranslatedText() {
        val main = launchToMainMenu()
        // Stored after launch but before History is opened; the screen then shows the entries in
        // reverse, newest first.
        store(entry("hello", "hola"), entry("good morning", "buenos días"))
        openHistory(main)
        assertEquals(listOf("buenos días", "hola"), shownTranslations(main))

        // Spanish is made available, and the engine the History screen created is started by hand
        // before the speak button is pressed.
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        row(main, "hola").findViewById<View>(R.id.btn_speak_translate).performClick()
        assertEquals("hola", tts.lastSpokenText)
        assertEquals("es", tts.currentLanguage.language)

        menu(main, "hola", R.id.tv_copy)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the row's translation, not its source text, on the clipboard.
        assertEquals("hola", clipboard.primaryClip!!.getItemAt(0).text.toString())

        menu(main, "hola", R.id.tv_share)
        // Share starts a chooser; the intent it wraps under EXTRA_INTENT carries the translation
        // as EXTRA_TEXT.
        val chooser = shadowOf(main).nextStartedActivity
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("hola", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun nonPremiumUsersGetAnAdRowAfterTheThirdAndDeletingBelowItRemovesThatEntry() {
        val main = launchToMainMenu()
        store(*(1..5).map { entry("e$it", "t$it") }.toTypedArray())
        openHistory(main)
        val rv = main.findViewById<RecyclerView>(R.id.rv_historylist)
        // 5 entries + 1 ad row = 6 items. The ad row is the only FrameLayout and sits at index 3,
        // right after the third entry.
        assertEquals(6, rv.adapter!!.itemCount)
        assertEquals(listOf(false, false, false, true, false, false), rows(main).map { it is FrameLayout })

        // t2 is shown below the ad, at adapter position 4, but it is entry 3 in the newest-first
        // list. Deleting it must remove t2 itself and not the entry at index 4, which is t1.
        menu(main, "t2", R.id.tv_delete)
        assertEquals(listOf("t5", "t4", "t3", "t1"), shownTranslations(main))
        // Storage, oldest first, keeps t1, t3, t4 and t5.
        assertEquals(listOf("t1", "t3", "t4", "t5"), stored(main).map { it.textTranslateTo })
    }

    @Test
    fun premiumUsersGetNoAdRows() {
        val main = launchToMainMenu()
        // Set after launch but before History opens, so the list is built without ad rows.
        MyApplication.isPremium = true
        store(*(1..5).map { entry("e$it", "t$it") }.toTypedArray())
        openHistory(main)
        assertEquals(5, main.findViewById<RecyclerView>(R.id.rv_historylist).adapter!!.itemCount)
    }

    @Test
    fun deletingTheLastEntryShowsTheEmptyScreenWhoseButtonOpensTranslate() {
        val main = launchToMainMenu()
        store(entry("hello", "hola"))
        openHistory(main)
        menu(main, "hola", R.id.tv_delete)
        // With the last entry gone, the empty text replaces the list and the stored history
        // becomes an empty array.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.txt_empty).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rv_historylist).visibility)
        assertEquals(emptyList<HistoryModel>(), stored(main))
        main.findViewById<View>(R.id.btn_translate_now).tap()
        // The empty screen's button leads to the Translate screen.
        assertEquals(TranslationFragment::class.java, main.currentScreen().javaClass)
    }

    /** Types [text] on the Translate screen and translates it; waits until it is saved as the newest entry. */
    private fun translate(main: MainActivity, text: String) {
        main.findViewById<EditText>(R.id.etInput).setText(text)
        main.findViewById<View>(R.id.btn_translate).tap()
        // Stored entries are oldest first, so the last one is the newest. Waiting for its source
        // text to equal text also works when the same text is translated again.
        waitFor("\"$text\" saved") { stored(main).lastOrNull()?.textTranslateFrom == text }
    }

    /** What the Translate screen saves for one translation. */
    private fun entry(from: String, to: String) =
        HistoryModel(textTranslateFrom = from, textTranslateTo = to, languageCodeFrom = "en", languageCodeTo = "es")

    /** Writes the history the way the Translate screen does: oldest first. */
    private fun store(vararg entries: HistoryModel) =
        AppPreferences(RuntimeEnvironment.getApplication()).setHistory(Gson().toJson(entries.toList()))

    private fun stored(main: MainActivity): List<HistoryModel> = Gson().fromJson(
        AppPreferences(main).getHistory(), object : TypeToken<List<HistoryModel>>() {}.type
    )

    private fun openHistory(main: MainActivity) = main.findViewById<RecyclerView>(R.id.rv_main_menu).clickRow("History")

    private fun rows(main: MainActivity): List<View> {
        val rv = main.findViewById<RecyclerView>(R.id.rv_historylist)
        // Only rows that are currently laid out are children of the RecyclerView.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun shownTranslations(main: MainActivity) = rows(main)
        .mapNotNull { it.findViewById<TextView>(R.id.tv_translate_to)?.text?.toString() }

    private fun row(main: MainActivity, translation: String) =
        rows(main).first { it.findViewById<TextView>(R.id.tv_translate_to)?.text?.toString() == translation }

    /** Opens a row's menu and picks one of its items. */
    private fun menu(main: MainActivity, translation: String, item: Int) {
        // The delete icon opens a popup menu rather than deleting; the item is then picked from
        // the most recent PopupWindow.
        row(main, translation).findViewById<View>(R.id.delete_icon).performClick()
        idle(200)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        idle(500)
    }
}
