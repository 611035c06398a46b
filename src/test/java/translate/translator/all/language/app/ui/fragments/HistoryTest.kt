package translate.translator.all.language.app.ui.fragments

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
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
import translate.translator.all.language.app.texts
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.utils.AppPreferences
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class HistoryTest {
    @After
    fun tearDown() {
        MyApplication.isPremium = false
        stopKoin()
    }

    @Test
    fun speakCopyAndShareActOnTheRowsTranslatedText() {
        val main = launchToMainMenu()
        store(entry("hello", "hola"), entry("good morning", "buenos días"))
        openHistory(main)
        assertEquals(listOf("buenos días", "hola"), shownTranslations(main))

        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        row(main, "hola").findViewById<View>(R.id.btn_speak_translate).performClick()
        assertEquals("hola", tts.lastSpokenText)
        assertEquals("es", tts.currentLanguage.language)

        menu(main, "hola", R.id.tv_copy)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("hola", clipboard.primaryClip!!.getItemAt(0).text.toString())

        menu(main, "hola", R.id.tv_share)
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
        assertEquals(6, rv.adapter!!.itemCount)
        assertEquals(listOf(false, false, false, true, false, false), rows(main).map { it is FrameLayout })

        menu(main, "t2", R.id.tv_delete)
        assertEquals(listOf("t5", "t4", "t3", "t1"), shownTranslations(main))
        assertEquals(listOf("t1", "t3", "t4", "t5"), stored(main).map { it.textTranslateTo })
    }

    @Test
    fun premiumUsersGetNoAdRows() {
        val main = launchToMainMenu()
        MyApplication.isPremium = true
        store(*(1..5).map { entry("e$it", "t$it") }.toTypedArray())
        openHistory(main)
        assertEquals(5, main.findViewById<RecyclerView>(R.id.rv_historylist).adapter!!.itemCount)
    }

    @Test
    fun deletingTheLastEntryShowsTheEmptyScreen() {
        val main = launchToMainMenu()
        store(entry("hello", "hola"))
        openHistory(main)
        menu(main, "hola", R.id.tv_delete)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.txt_empty).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rv_historylist).visibility)
        assertEquals(emptyList<HistoryModel>(), stored(main))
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

    private fun openHistory(main: MainActivity) {
        val menu = main.findViewById<RecyclerView>(R.id.rv_main_menu)
        val item = (0 until menu.childCount).map { menu.getChildAt(it) }.first { "History" in texts(it) }
        item.performClick()
        idle(1000)
    }

    private fun rows(main: MainActivity): List<View> {
        val rv = main.findViewById<RecyclerView>(R.id.rv_historylist)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun shownTranslations(main: MainActivity) = rows(main)
        .mapNotNull { it.findViewById<TextView>(R.id.tv_translate_to)?.text?.toString() }

    private fun row(main: MainActivity, translation: String) =
        rows(main).first { it.findViewById<TextView>(R.id.tv_translate_to)?.text?.toString() == translation }

    /** Opens a row's menu and picks one of its items. */
    private fun menu(main: MainActivity, translation: String, item: Int) {
        row(main, translation).findViewById<View>(R.id.delete_icon).performClick()
        idle(200)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        idle(500)
    }
}
