/*
 * Logs analytics events to Firebase off the caller's thread: sendEvent launches a coroutine on the
 * IO dispatcher that writes the name to Logcat and logs it with a "time" parameter.
 */
package translate.translator.all.language.app.utils.firebase

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FirebaseEventSender(val context: Context) {
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    private fun getCurrentDate(): String {
        // Formats the time in the device's default time zone and locale as day/month/year with
        // 24-hour time, using a new formatter on each call.
        return SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Date())
    }

    fun sendEvent(eventName: String) {
        scope.launch {
            Log.d(TAG, eventName)
            FirebaseAnalytics.getInstance(context).logEvent(eventName, Bundle().apply {
                putString("time", getCurrentDate())
            })
        }
    }

    companion object {
        private const val TAG = "FIREBASE_EVENT"
    }
}
