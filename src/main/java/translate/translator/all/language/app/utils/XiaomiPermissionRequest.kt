/*
 * On MIUI at Android P or lower, shows a dialog, until the user confirms it once, that sends the
 * user to the MIUI permission editor for this app. On any other device, construction calls
 * action(true) right away. All work runs in init, so creating the object starts it, and
 * AppPreferences records that the editor was opened.
 */
package translate.translator.all.language.app.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import translate.translator.all.language.app.databinding.DialogOverlayPremissionBinding

class XiaomiPermissionRequest(val context: Context, val action: (Boolean) -> Unit) {
    /**
     * Reads a system property by reflection on the hidden SystemProperties class; any reflection
     * or cast failure yields null.
     */
    private fun getSystemProperty(key: String): String? {
        return try {
            @SuppressLint("PrivateApi") val spClz = Class.forName("android.os.SystemProperties")
            val method = spClz.getMethod("get", String::class.java)
            method.invoke(null, key) as String
        } catch (e: Exception) {
            null
        }
    }

    // Check if the device runs MIUI
    private fun isMIUI(): Boolean {
        val prop = getSystemProperty("ro.miui.ui.version.name")
        // A null or empty value both count as not MIUI.
        return !TextUtils.isEmpty(prop)
    }

    fun launchXiaomiPermission(context: Context) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity"
        )
        intent.putExtra("extra_pkgname", context.packageName)
        context.startActivity(intent)
    }

    init {
        val sharedPref = AppPreferences(context)
        if (isMIUI() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !sharedPref.isXiaomiPermissionRequested()) {
            val binding = DialogOverlayPremissionBinding.inflate(LayoutInflater.from(context))
            val permDialog = Dialog(context)
            permDialog.setContentView(binding.root)
            // Cancel neither records the request nor calls action, so the dialog can appear again
            // on a later construction.
            binding.premCancel.setOnClickListener {
                permDialog.dismiss()
            }

            binding.permSubmit.setOnClickListener {
                // The request is recorded before launching, so the dialog is not offered again
                // even if the editor fails to open.
                sharedPref.xiaomiPermissionRequested()
                launchXiaomiPermission(context)
                action(true)
                permDialog.dismiss()
            }
            permDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            permDialog.show()
        } else {
            action(true)
        }
    }
}
