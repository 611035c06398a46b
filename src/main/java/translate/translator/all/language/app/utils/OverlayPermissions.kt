/*
 * Reports through a callback whether the app may draw over other apps; it only checks the grant
 * and opens no settings screen.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import android.os.Build
import android.provider.Settings

class OverlayPermissions(private val context: Context) {
    fun requestOverlayPerm(action: (Boolean) -> Unit) {
        if (context.checkOverlay()) {
            action(true)
            return
        }
        action(false)
    }

    private fun Context.checkOverlay(): Boolean {
        // Before Android M the overlay grant is not a runtime permission, so the check returns
        // true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(this)
        else true
    }
}
