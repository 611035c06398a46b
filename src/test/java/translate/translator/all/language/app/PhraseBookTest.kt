/*
 * Robolectric tests of the phrase book, each started through the launcher flow to the main menu
 * with Spanish stored as the target language. Rows are found by their text and clicked as a user
 * would, then the language labels and phrase rows are read back off the screen. Text-to-speech
 * runs through Robolectric's shadow. Ad requests are recorded by swapping the AdHelper in Koin for
 * a wrapper. The premium flag and Koin are global and are reset after every test.
 */
package translate.translator.all.language.app

import android.app.Activity
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.tordazo.admob.AdHelper
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import translate.translator.all.language.app.model.PhraseBookItem
import translate.translator.all.language.app.translator.language.LanguageRepository
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class PhraseBookTest {
    @After
    fun tearDown() {
        // A test that turns premium on would otherwise leave it on for the next one.
        MyApplication.isPremium = false
        stopKoin()
    }

    @Test
    fun hotelPhrasesShowInEnglishAndSpanishAndSpeakReadsTheSpanishOne() {
        val main = startWithTarget("es")
        click(main, "Phrase book")
        assertEquals(listOf("English", "Spanish"), languageLabels(main))

        click(main, "Hotel")
        val rows = phraseRows(main)
        assertEquals(listOf("I have a reservation", "Tengo una reserva"), rows.first())
        assertEquals(listOf("I would like to check out", "Quiero dejar la habitación"), rows.last())

        // the engine reports ready, with a Spanish voice installed
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The test calls the engine's init listener itself with SUCCESS, as a ready engine would.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // The first row's mic speaks that row's translation, the Spanish phrase.
        rv(main).getChildAt(0).findViewById<View>(R.id.mic).performClick()
        assertEquals("Tengo una reserva", tts.lastSpokenText)
        assertEquals("es", tts.currentLanguage.language)
    }

    @Test
    fun flippingTheLanguagesSwapsThePhrasesShown() {
        val main = startWithTarget("es")
        click(main, "Phrase book")
        main.findViewById<View>(R.id.btn_rotate_language).performClick()
        idle(1000)
        assertEquals(listOf("Spanish", "English"), languageLabels(main))

        click(main, "Hotel")
        assertEquals(listOf("Tengo una reserva", "I have a reservation"), phraseRows(main).first())
    }

    @Test
    fun thePhraseBookOpensBeforeTheStartUpPreloadHasRun() {
        val main = startWithTarget("es")
        // Clearing the cached phrase books makes the screen build them itself, and it must still
        // list 15 categories.
        PhraseBookItem.praseBooks = null
        click(main, "Phrase book")
        assertEquals(15, rv(main).adapter!!.itemCount)
        click(main, "Sickness")
        assertEquals(listOf("I feel sick", "Me siento mal"), phraseRows(main).first())
    }

    @Test
    fun nonPremiumUsersGetANativeAdAskedForInEachAdRow() {
        val main = startWithTarget("es")
        // Recording starts before the screen opens, so its ad requests go to the wrapper.
        val asked = recordNativeAdRequests()
        click(main, "Phrase book")
        // Rows that are FrameLayouts are taken as the ad rows.
        val adRows = (0 until rv(main).childCount).map { rv(main).getChildAt(it) }.filterIsInstance<FrameLayout>()
        assertEquals(2, adRows.size)
        // Each ad row asked for exactly one ad, in row order.
        assertEquals(adRows, asked)
        click(main, "Hotel")
        // The Hotel list adds one more request, for three in all.
        assertEquals(3, asked.size)
    }

    @Test
    fun premiumUsersGetNoAdAskedFor() {
        val main = startWithTarget("es")
        // Premium is set after launch but before the phrase book opens, which is when the requests
        // would be made.
        MyApplication.isPremium = true
        val asked = recordNativeAdRequests()
        click(main, "Phrase book")
        click(main, "Hotel")
        assertEquals(emptyList<FrameLayout>(), asked)
    }

    /** The native ads the screens ask the ads library for, by the frame they go in. */
    private fun recordNativeAdRequests(): MutableList<FrameLayout> {
        val asked = mutableListOf<FrameLayout>()
        val real = GlobalContext.get().get<AdHelper>()
        loadKoinModules(module {
            single<AdHelper> {
                // Passes everything to the real helper and only records the frame given to
                // showNative. A screen sees the wrapper only if it gets AdHelper from Koin after
                // this call.
                object : AdHelper by real {
                    override suspend fun showNative(view: FrameLayout, show: Boolean?, small: Boolean) {
                        asked += view
                        real.showNative(view, show, small)
                    }
                }
            }
        })
        return asked
    }

    private fun startWithTarget(code: String): Activity {
        val main = launchToMainMenu()
        // what the language screen stores when the user picks the target language
        GlobalContext.get().get<LanguageRepository>().setSelectedLanguageCodeTo(code)
        return main
    }

    private fun rv(activity: Activity): RecyclerView = activity.findViewById(R.id.rv)

    /** Clicks the list row that shows [text], as a user taps it. */
    private fun click(activity: Activity, text: String) {
        var view: View = find(activity.window.decorView, text) ?: error("no \"$text\" on screen")
        // Climbs from the matched TextView to the list's direct child, the row, whose click
        // handler is what a tap reaches.
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        idle(2000)
    }

    /**
     * Searches depth first and takes the first exact match. Unlike texts, it searches hidden views
     * too.
     */
    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun languageLabels(activity: Activity) = listOf(R.id.btn_first_lang, R.id.btn_second_lang)
        .map { activity.findViewById<TextView>(it).text.toString() }

    /** The phrase rows on screen, each as its phrase and translation. */
    private fun phraseRows(activity: Activity): List<List<String>> {
        val rv = rv(activity)
        // Rows without a mic view, such as ad rows, are skipped.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.mic) != null }
            .map { listOf(it.findViewById<TextView>(R.id.text).text.toString(), it.findViewById<TextView>(R.id.translate).text.toString()) }
    }
}
