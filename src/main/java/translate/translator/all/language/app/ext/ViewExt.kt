/*
 * Click-debouncing view extensions: each drops taps that come within a time window of the last
 * accepted tap. The global variant shares one timestamp across every view, so a tap on any
 * protected view blocks taps on all of them for one second, and a background coroutine clears that
 * timestamp afterwards. The other two keep their own timestamp inside each listener, with a fixed
 * or a caller-chosen window.
 */
package translate.translator.all.language.app.ext

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Shared across all views using the global click protection
var timestampLastClick: Long = 0

@SuppressLint("CheckResult")
fun View.setOnClickListenerGlobalWithProtect(onClick: (View) -> Unit) {
    this.setOnClickListener {
        // Example: if the last tap was accepted at 5000 ms, a tap at 5600 ms gives 600 < 1000 and
        // is ignored, while a tap at 6000 ms passes.
        if (SystemClock.elapsedRealtime() - timestampLastClick < 1000) {
            return@setOnClickListener
        }
        val clickTime = SystemClock.elapsedRealtime()
        // The timestamp is set before onClick runs, so a protected click that the handler itself
        // sets off is blocked as well.
        timestampLastClick = clickTime
        onClick.invoke(this)
        // One second later the shared timestamp is cleared, using a new coroutine scope per click,
        // unless a later click has set it since.
        CoroutineScope(Dispatchers.IO + Job()).launch {
            delay(1000)
            if (timestampLastClick == clickTime) timestampLastClick = 0L
        }
    }

}

fun View.setOnClickListenerWithProtect(onClick: (View) -> Unit) {
    // Each call creates its own timestamp captured by this listener, so taps on other views never
    // affect this one.
    var timestampLastClick: Long = 0
    this.setOnClickListener {
        if (SystemClock.elapsedRealtime() - timestampLastClick < 1000L) {
            return@setOnClickListener
        }
        timestampLastClick = SystemClock.elapsedRealtime()
        onClick.invoke(this)
    }
}

/**
 * A trailing lambda binds only to the one-parameter overload above, so callers must pass onClick
 * inside the parentheses to reach this one.
 */
fun View.setOnClickListenerWithProtect(onClick: (View) -> Unit, qualificationTime: Long = 1000L) {
    var timestampLastClick: Long = 0
    this.setOnClickListener {
        if (SystemClock.elapsedRealtime() - timestampLastClick < qualificationTime) {
            return@setOnClickListener
        }
        timestampLastClick = SystemClock.elapsedRealtime()
        onClick.invoke(this)
    }
}
