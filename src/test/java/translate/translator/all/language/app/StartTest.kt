/*
 * Launches the app through its launcher path to the main menu. It then checks the menu's visible
 * labels and its adapter's row count for a user who has not paid. Koin is stopped after each test
 * so the next app start can begin a fresh context.
 */
package translate.translator.all.language.app

import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class StartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun launcherReachesTheMainMenuWithItsFiveItems() {
        val main = launchToMainMenu()

        val items = screenTexts(main).filter {
            it in listOf("Translate", "Conversation", "Camera translation", "Phrase book", "History")
        }
        assertEquals(listOf("Translate", "Conversation", "Camera translation", "Phrase book", "History"), items)
        // a non-premium user gets an ad row after the second and the fourth item
        assertEquals(7, main.findViewById<RecyclerView>(R.id.rv_main_menu).adapter!!.itemCount)
    }
}
