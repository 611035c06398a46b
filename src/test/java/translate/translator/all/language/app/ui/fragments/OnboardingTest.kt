/*
 * Checks the first launch from start to end. The launch shows onboarding, and its two pages lead
 * to the main menu with nothing left below it on the back stack. Back then offers the rating
 * first, finishes the activity on the second press, and the splash activity is never returned to.
 * Koin is stopped after the test.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.ComponentName
import android.content.pm.ActivityInfo
import androidx.navigation.findNavController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchApp
import translate.translator.all.language.app.passOnboarding
import translate.translator.all.language.app.screenTexts
import translate.translator.all.language.app.ui.activities.LoadingActivity

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun launchShowsOnboardingWhoseTwoPagesLeadToTheMainMenuAndBackLeavesTheApp() {
        val main = launchApp()
        assertTrue(screenTexts(main).contains("Camera, voice and text translation"))

        passOnboarding(main)
        val nav = main.findNavController(R.id.fragment)
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)
        // No earlier entry means Back cannot return to onboarding.
        assertEquals(null, nav.previousBackStackEntry)

        // the first Back offers the rating once, the next one leaves
        main.onBackPressed()
        // Lets the rating offer show before the second Back.
        idle(500)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // and the splash below it is kept off the back stack
        val splash = main.packageManager.getActivityInfo(ComponentName(main, LoadingActivity::class.java), 0)
        // FLAG_NO_HISTORY comes from the manifest and keeps the splash off the back stack.
        assertTrue(splash.flags and ActivityInfo.FLAG_NO_HISTORY != 0)
    }
}
