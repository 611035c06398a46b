/*
 * Helpers for Robolectric tests that start the app and read its screen. launchApp and
 * passOnboarding drive real activities and clicks. They rely on idle to move the main looper's
 * clock forward while background threads get real time to post their results.
 */
package translate.translator.all.language.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import translate.translator.all.language.app.ui.activities.LoadingActivity
import translate.translator.all.language.app.ui.activities.MainActivity
import java.time.Duration

/** Starts the app as the launcher does: the splash, its ad step, then MainActivity with its first screen, the onboarding. */
fun launchApp(): MainActivity {
    val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
    idle(3000)
    // The splash's start intent is reused to build MainActivity, so any extras the splash sets
    // reach it.
    val next = shadowOf(loading).nextStartedActivity
        ?: error("the splash started no activity")
    val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    idle(1000)
    return main
}

/** Starts the app and goes through the two onboarding pages into the main menu. */
fun launchToMainMenu(): MainActivity = launchApp().also { passOnboarding(it) }

fun passOnboarding(main: MainActivity) {
    val pager = main.findViewById<ViewPager2>(R.id.viewPager)
    // ViewPager2 keeps its pages in an internal RecyclerView at child 0. The button is looked up
    // again on each call because the current page changes.
    fun button(): View = (pager.getChildAt(0) as RecyclerView)
        .findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.findViewById(R.id.text_btn_next)
    button().performClick()
    // the second page's button shows after its animation, three seconds after the screen opened
    idle(3500)
    button().performClick()
    idle(1000)
}

/** Runs the main looper, and the background work it waits on, for the given time. */
fun idle(millis: Long) {
    // Each step gives background threads 20 ms of real time, then moves the looper 100 ms, so
    // idle(3500) is 35 steps and about 0.7 s of wall time. A remainder under 100 ms is dropped, so
    // idle(150) runs one step.
    repeat((millis / 100).toInt()) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
    // Runs whatever is due at the current time without moving the clock.
    ShadowLooper.idleMainLooper()
}

/** Runs the main looper until the condition holds (background work included), for at most ten seconds. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // The limit is ten seconds of wall time, not looper time. Past it, check throws
        // IllegalStateException.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}

/** The texts of the visible TextViews under a view, in layout order. */
fun texts(view: View): List<String> = when {
    // INVISIBLE and GONE both skip a whole subtree. Buttons count too, being TextViews.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun screenTexts(activity: Activity): List<String> = texts(activity.window.decorView).filter { it.isNotBlank() }
