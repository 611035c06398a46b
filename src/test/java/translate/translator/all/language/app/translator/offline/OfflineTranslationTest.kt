/*
 * Drives the offline translation flows on a Robolectric device. Free disk space is faked through
 * ShadowStatFs, and premium is granted by writing a purchase and rerunning the application start.
 * The user reaches language packs through Settings or through the translate screen's language
 * lists. The private helpers form a small vocabulary. device sets the space and the chosen pair,
 * row lays a list out fully so every row exists as a child, pack and language find rows by their
 * shown name, and downloaded reads the status icon. tearDown clears the static premium flag and
 * stops Koin after each test.
 */
package translate.translator.all.language.app.translator.offline

import android.app.DownloadManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.R
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.texts
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.ui.dialog.InstructionOfflineDialog
import translate.translator.all.language.app.ui.fragments.LanguageFragment
import translate.translator.all.language.app.ui.fragments.currentScreen
import translate.translator.all.language.app.ui.fragments.openTranslateScreen
import translate.translator.all.language.app.ui.fragments.tap
import translate.translator.all.language.app.ui.fragments.text
import translate.translator.all.language.app.ui.fragments.waitFor
import translate.translator.all.language.app.utils.AppPreferences
import translate.translator.all.language.app.waitUntil

/** Issue 12: offline language packs and offline translation, for premium users. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class OfflineTranslationTest {
    @After
    fun tearDown() {
        MyApplication.isPremium = false
        stopKoin()
    }

    /** Stores a purchase through the app's database and restarts the app's start code, which reads it. */
    private fun becomePremium() {
        // These are the same steps as PremiumTest's stored-purchase test: write the row, stop Koin
        // so onCreate can start it again, then wait for the static flag.
        runBlocking { GlobalContext.get().get<AppDatabase>().premDao().updatePrem(Prem(0, false)) }
        stopKoin()
        RuntimeEnvironment.getApplication().onCreate()
        waitUntil { MyApplication.isPremium }
    }

    /** The device's free space on its data partition (4 KiB blocks), and the languages chosen earlier: English to Spanish. */
    private fun device(freeMegabytes: Int) {
        // registerStats gets 1 shl 20 = 1,048,576 blocks in all, and freeMegabytes * 256 free and
        // available blocks. At 4 KiB a block, 256 blocks are 1 MiB, so 1024 gives 262,144 blocks
        // (1 GiB) and 100 gives 25,600 (100 MiB) of a 4 GiB partition.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, freeMegabytes * 256, freeMegabytes * 256)
        // The pair is stored before the app is launched, so the translate screen opens with
        // English as source and Spanish as target.
        val preferences = AppPreferences(RuntimeEnvironment.getApplication())
        preferences.setLanguage(AppPreferences.KEY_LANGUAGE_FROM, "en")
        preferences.setLanguage(AppPreferences.KEY_LANGUAGE_TO, "es")
    }

    /**
     * A null active network makes the app see no connection.
     */
    private fun networkOff(main: MainActivity) =
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /** Main menu -> Settings -> offline translator. */
    private fun openSettingsOfflineRow(main: MainActivity) {
        // Each tap is followed by an idle so the navigation it starts has happened before the next
        // view is looked up.
        main.findViewById<View>(R.id.btn_settings).tap()
        idle(1000)
        main.findViewById<View>(R.id.btn_offline_translator).tap()
        idle(1000)
    }

    private fun back(main: MainActivity) {
        // This goes through the back dispatcher, so callbacks registered there run as they would
        // for a hardware back.
        main.onBackPressedDispatcher.onBackPressed()
        idle(1500)
    }

    /** The row of a list that shows [name] (all rows laid out), or null. */
    private fun row(list: RecyclerView, name: String): View? {
        // The list is measured and laid out at 400 by 20000 pixels so the RecyclerView creates a
        // child for every row. Without this, a row far down the list would have no view and would
        // not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 20000)
        // A row matches when the name is among the texts under it; the first match is returned, or
        // null.
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in texts(it) }
    }

    /**
     * Looks in the packs list; the !! makes a missing pack fail the test at once.
     */
    private fun pack(main: MainActivity, name: String) = row(main.findViewById(R.id.rv_languages), name)!!

    /**
     * Looks in the language list and may return null, which tests use to assert that a language is
     * absent.
     */
    private fun language(main: MainActivity, name: String) = row(main.findViewById(R.id.rv_bottom), name)

    private fun downloaded(row: View): Boolean {
        // A row counts as downloaded only when its status icon is visible and was created from
        // ic_cloud_downloaded; a hidden icon or any other drawable counts as not downloaded.
        val icon = row.findViewById<ImageView>(R.id.img_language_status)
        return icon.visibility == View.VISIBLE &&
            shadowOf(icon.drawable).createdFromResId == R.drawable.ic_cloud_downloaded
    }

    /**
     * Only fills the input and taps translate; the caller decides whether to wait for the output.
     */
    private fun translate(main: MainActivity, text: String) {
        main.findViewById<EditText>(R.id.etInput).setText(text)
        main.findViewById<View>(R.id.btn_translate).tap()
    }

    @Test
    fun premiumUserDownloadsPacksAndTranslatesWithoutANetwork() {
        device(freeMegabytes = 1024)
        becomePremium()
        val main = launchToMainMenu()
        openSettingsOfflineRow(main)
        // The first tap on a pack not on the device downloads it; with 1 GiB free it succeeds, and
        // the row shows downloaded right after the tap.
        pack(main, "English").tap()
        assertTrue(downloaded(pack(main, "English")))
        // Two backs lead from the packs screen through Settings to the main menu.
        back(main)
        back(main)

        main.openTranslateScreen()
        // For a premium user, the translate screen opens with the offline instruction dialog;
        // idle(3000) passes before its button is tapped, and the tap closes it.
        val instruction = ShadowDialog.getLatestDialog() as InstructionOfflineDialog
        assertTrue(instruction.isShowing)
        idle(3000)
        instruction.findViewById<View>(R.id.btn_translate).tap()
        assertFalse(instruction.isShowing)

        // the cloud icon in the target language list
        main.findViewById<View>(R.id.btn_second_lang).tap()
        // The cloud icon in the target language list is a second way to download a pack.
        language(main, "Spanish")!!.findViewById<View>(R.id.img_language_status).tap()
        assertTrue(downloaded(language(main, "Spanish")!!))
        back(main)

        // The network is cut only after both downloads, and the offline switch is turned on, so
        // the translation must come from the English and Spanish packs.
        networkOff(main)
        main.findViewById<View>(R.id.switch_offline_translate).tap()
        translate(main, "good morning")
        // The offline result arrives later, so the output is polled until it is non-empty before
        // its text is compared.
        waitFor("the offline translation") { main.text(R.id.etOutput).isNotEmpty() }
        assertEquals("buenos días", main.text(R.id.etOutput))
    }

    @Test
    fun aPackStillDownloadingTakesNoTap() {
        device(freeMegabytes = 1024)
        becomePremium()
        val main = launchToMainMenu()
        openSettingsOfflineRow(main)
        // Spanish is downloaded first so that the final check has one finished pack to compare
        // against.
        pack(main, "Spanish").tap()
        back(main)
        back(main)
        // ML Kit is still fetching the French pack through the DownloadManager
        val downloads = main.getSystemService(DownloadManager::class.java)
        // The enqueued entry is marked running, and the packs screen must show it as French
        // downloading.
        val id = downloads.enqueue(DownloadManager.Request(Uri.parse("https://example.com/en_fr.zip")).setTitle("en_fr.zip"))
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING)
        openSettingsOfflineRow(main)
        // the user scrolls down and back up, so rows are bound again from recycled holders
        val list = main.findViewById<RecyclerView>(R.id.rv_languages)
        // Thirty steps of 60 pixels (1800 in all) down, then back up, bind rows from recycled
        // holders. This means the progress state must come from binding, not from a holder that
        // kept it.
        repeat(30) { list.scrollBy(0, 60) }
        repeat(30) { list.scrollBy(0, -60) }
        idle(500)
        val french = pack(main, "French")
        assertEquals(View.VISIBLE, french.findViewById<View>(R.id.progress_download).visibility)
        // Tapping a pack that is still downloading must do nothing.
        french.tap()
        // This second lookup lays the list out again, so the rows checked next are bound after the
        // tap. Only Spanish may then count as downloaded, and single() holds because such a row
        // shows just its name.
        pack(main, "French")
        assertEquals(listOf("Spanish"), (0 until list.childCount).map { list.getChildAt(it) }.filter { downloaded(it) }.map { texts(it).single() })
    }

    @Test
    fun aPackDownloadedFromTheRecentLanguagesShowsInTheSearchedList() {
        device(freeMegabytes = 1024)
        becomePremium()
        val main = launchToMainMenu()
        main.openTranslateScreen()
        // Spanish, picked before, is among the recent languages
        main.findViewById<View>(R.id.btn_second_lang).tap()
        // Choosing Spanish and opening the list again keeps it among the recent languages in the
        // top list, where the search for spa finds it.
        language(main, "Spanish")!!.tap()
        main.findViewById<View>(R.id.btn_second_lang).tap()
        // Passing false filters the list without submitting the query.
        main.findViewById<SearchView>(R.id.et_search).setQuery("spa", false)
        // The download starts from the searched top row but is checked on the bottom row, so both
        // lists must reflect the same download.
        row(main.findViewById(R.id.rv_top), "Spanish")!!.findViewById<View>(R.id.img_language_status).tap()
        assertTrue(downloaded(language(main, "Spanish")!!))
        // a download the view model reports running shows on the searched row too
        (main.currentScreen() as LanguageFragment).mRecyclerViewAdapter!!.setItemStatus(listOf("es"), RemoteModelStatus.LOADING)
        idle(100) // the list has a fixed size: its rows are refreshed on the next frame
        assertEquals(View.VISIBLE, language(main, "Spanish")!!.findViewById<View>(R.id.progress_download).visibility)
    }

    @Test
    fun nonPremiumOfflineEntriesOpenThePremiumScreen() {
        device(freeMegabytes = 1024)
        val main = launchToMainMenu()
        // nextStartedActivity removes the start it returns, so each check sees only what the step
        // before it started.
        fun opened() = shadowOf(main).nextStartedActivity?.component?.className == PremV2Activity::class.java.name

        // For a user who has not paid, the Settings offline row starts PremV2Activity instead of
        // opening the packs.
        openSettingsOfflineRow(main)
        assertTrue(opened())
        // the packs screen itself (reached here directly: the Settings row does not lead there)
        main.findNavController(R.id.fragment).navigate(R.id.offlineTranslateFragment)
        idle(1000)
        // A pack tap also starts the premium screen and downloads nothing.
        pack(main, "Spanish").tap()
        assertTrue(opened())
        assertFalse(downloaded(pack(main, "Spanish")))
        back(main)
        back(main)

        main.openTranslateScreen()
        val offline = main.findViewById<SwitchCompat>(R.id.switch_offline_translate)
        // The offline switch leads to the premium screen too and must stay off.
        offline.tap()
        assertTrue(opened())
        assertFalse(offline.isChecked)
        main.findViewById<View>(R.id.btn_second_lang).tap()
        // So does the cloud icon in the target list, again without a download.
        language(main, "Spanish")!!.findViewById<View>(R.id.img_language_status).tap()
        assertTrue(opened())
        assertFalse(downloaded(language(main, "Spanish")!!))
    }

    @Test
    fun deletingAPackRemovesItFromTheOfflineLanguageList() {
        device(freeMegabytes = 1024)
        becomePremium()
        val main = launchToMainMenu()
        openSettingsOfflineRow(main)
        pack(main, "Spanish").tap()
        back(main)
        back(main)
        main.openTranslateScreen()
        // With the offline switch on, the target list holds Spanish once its pack is downloaded.
        main.findViewById<View>(R.id.switch_offline_translate).tap()
        main.findViewById<View>(R.id.btn_second_lang).tap()
        assertTrue(language(main, "Spanish") != null)
        back(main)
        back(main)

        openSettingsOfflineRow(main)
        // A tap on a downloaded pack deletes it and reports this in a toast. The target list,
        // opened again without touching the switch, then no longer has Spanish.
        pack(main, "Spanish").tap()
        assertEquals("Language pack deleted", ShadowToast.getTextOfLatestToast())
        assertFalse(downloaded(pack(main, "Spanish")))
        back(main)
        back(main)
        main.openTranslateScreen()
        main.findViewById<View>(R.id.btn_second_lang).tap()
        assertEquals(null, language(main, "Spanish"))
    }

    @Test
    fun missingPackShowsTheLanguageAbsentMessage() {
        device(freeMegabytes = 1024)
        becomePremium()
        val main = launchToMainMenu()
        main.openTranslateScreen()
        networkOff(main)
        // With no Spanish pack on the device, the offline translation shows a toast and leaves the
        // output empty. Both are checked right after the tap, with no waiting.
        main.findViewById<View>(R.id.switch_offline_translate).tap()
        translate(main, "good morning")
        assertEquals("The language pack is not downloaded", ShadowToast.getTextOfLatestToast())
        assertEquals("", main.text(R.id.etOutput))
    }

    @Test
    fun lowFreeSpaceRefusesTheDownload() {
        // With 100 MiB free, the tap is refused with a toast. Leaving and reopening the packs
        // shows that nothing was stored.
        device(freeMegabytes = 100)
        becomePremium()
        val main = launchToMainMenu()
        openSettingsOfflineRow(main)
        pack(main, "Spanish").tap()
        assertEquals("No available memory", ShadowToast.getTextOfLatestToast())
        back(main)
        back(main)
        openSettingsOfflineRow(main)
        assertFalse(downloaded(pack(main, "Spanish")))
    }
}
