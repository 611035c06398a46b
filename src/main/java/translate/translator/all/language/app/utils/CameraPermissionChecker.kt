/*
 * Asks for the CAMERA runtime permission through Dexter and runs action only once it is granted.
 * If the permission is denied, nothing happens and action is never called.
 */
package translate.translator.all.language.app.utils

import android.app.Activity

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class CameraPermissionChecker(private val activity: Activity) {

    fun check(action: () -> Unit) {
        Dexter.withContext(activity)
            .withPermission(android.Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    action.invoke()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                }

                override fun onPermissionRationaleShouldBeShown(
                    request: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    // Continues the request without showing any rationale of its own, so the
                    // system prompt still appears.
                    token?.continuePermissionRequest()
                }

            })
            .onSameThread().check()
    }

}
