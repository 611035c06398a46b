package translate.translator.all.language.app.translator.offline

import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.R
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.ui.activities.MainActivity
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.waitUntil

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
        runBlocking { GlobalContext.get().get<AppDatabase>().premDao().updatePrem(Prem(0, false)) }
        stopKoin()
        RuntimeEnvironment.getApplication().onCreate()
        waitUntil { MyApplication.isPremium }
    }

    /** The device's free space on its data partition (4 KiB blocks). */
    private fun freeSpace(megabytes: Int) =
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4 * 262144, megabytes * 256, megabytes * 256)

    private fun openOfflinePacks(main: MainActivity) {
        Navigation.findNavController(main, R.id.fragment).navigate(R.id.offlineTranslateFragment)
        idle(1000)
    }

    /** The row of a language in the offline pack list, scrolled into view. */
    private fun row(main: MainActivity, name: String): View {
        val list = main.findViewById<RecyclerView>(R.id.rv_languages)
        list.scrollToPosition(0)
        idle(100)
        repeat(30) {
            list.children.firstOrNull { it.findViewById<TextView>(R.id.tv_language_name).text == name }
                ?.let { return it }
            list.scrollBy(0, list.height / 2)
            idle(100)
        }
        error("no row for $name")
    }

    private fun downloaded(row: View): Boolean {
        val icon = row.findViewById<ImageView>(R.id.img_language_status)
        return icon.visibility == View.VISIBLE &&
            shadowOf(icon.drawable).createdFromResId == R.drawable.ic_cloud_downloaded
    }

    @Test
    fun deletingAPackMarksItAbsentAgain() {
        freeSpace(1024)
        becomePremium()
        val main = launchToMainMenu()
        openOfflinePacks(main)

        row(main, "Spanish").performClick()
        idle(500)
        assertEquals(true, downloaded(row(main, "Spanish")))

        row(main, "Spanish").performClick()
        idle(500)
        assertEquals("Language pack deleted", ShadowToast.getTextOfLatestToast())
        assertEquals(false, downloaded(row(main, "Spanish")))
        main.onBackPressedDispatcher.onBackPressed()
        idle(500)
        openOfflinePacks(main)
        assertEquals(false, downloaded(row(main, "Spanish")))
    }

    @Test
    fun nonPremiumTapOnAPackOpensThePremiumScreen() {
        freeSpace(1024)
        val main = launchToMainMenu()
        openOfflinePacks(main)

        row(main, "Spanish").performClick()
        idle(500)
        assertEquals(PremV2Activity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(false, downloaded(row(main, "Spanish")))
    }

    @Test
    fun lowFreeSpaceRefusesTheDownload() {
        freeSpace(100)
        becomePremium()
        val main = launchToMainMenu()
        openOfflinePacks(main)

        row(main, "Spanish").performClick()
        idle(500)
        assertEquals("No available memory", ShadowToast.getTextOfLatestToast())
        main.onBackPressedDispatcher.onBackPressed()
        idle(500)
        openOfflinePacks(main)
        assertEquals(false, downloaded(row(main, "Spanish")))
    }
}
