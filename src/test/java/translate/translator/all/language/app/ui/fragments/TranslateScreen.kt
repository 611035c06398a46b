/*
 * Gives the screen tests a user's way of acting: finding the screen now shown, picking a list row
 * by its text, opening Translate, tapping and waiting. Each action idles the main looper
 * afterwards, so the next step sees what the app did about it.
 */
package translate.translator.all.language.app.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import translate.translator.all.language.app.R
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.texts
import translate.translator.all.language.app.ui.activities.MainActivity

/** The screen the main activity's NavHost shows now. */
fun MainActivity.currentScreen(): Fragment =
    supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!

/** Taps the row of a list that shows [text], as a user picks it. */
fun RecyclerView.clickRow(text: String) {
    // lay the rows out, then find the one on screen
    measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    // A RecyclerView only has children for the rows it has laid out, so a tall 20000 px layout
    // brings far-down rows on screen before they are searched.
    layout(0, 0, 400, 20000)
    val row = (0 until childCount).map { getChildAt(it) }.firstOrNull { text in texts(it) }
        ?: error("no row shows \"$text\": ${(0 until childCount).flatMap { texts(getChildAt(it)) }}")
    row.performClick()
    idle(1000)
}

/** From the main menu, opens the Translate screen. */
fun MainActivity.openTranslateScreen(): TranslationFragment {
    findViewById<RecyclerView>(R.id.rv_main_menu).clickRow("Translate")
    // The cast fails if the tap led to any screen other than Translate.
    return currentScreen() as TranslationFragment
}

/** Clicks a view and lets the screen react. */
fun View.tap() {
    performClick()
    idle(500)
}

/**
 * Runs the main looper until [done] holds. The stand-in server hands each request to apertium, which
 * takes real time (seconds when its dictionaries are first loaded), so this waits in real time.
 */
fun waitFor(what: String, done: () -> Boolean) {
    // Gives up after 60 seconds of wall-clock time.
    val end = System.currentTimeMillis() + 60_000
    while (!done()) {
        if (System.currentTimeMillis() > end) error("timed out waiting for $what")
        // Sleeps for real time, then advances the looper's clock by as much, so that server
        // answers and the app's timers move on together.
        Thread.sleep(50)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }
    // A last short idle lets the screen settle after the awaited change.
    idle(100)
}

fun MainActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()
