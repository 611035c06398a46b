package translate.translator.all.language.app.utils.other

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import translate.translator.all.language.app.R

object DarkLightTheme {

    /**
     * Masks the night bits of uiMode, so this reflects the theme the resources actually resolved,
     * not the stored "mode" preference.
     */
    private fun isDarkModeOn(context: Context): Boolean {
        // Check the UI mode from the resources configuration
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun Context.disableAuto() {
        getSharedPreferences("DarkMode", Context.MODE_PRIVATE).edit()
            .putBoolean("auto12", false).apply()
    }

    /**
     * Defaults to true, so getMode does nothing until setNightMode has been called once.
     */
    fun Context.getAuto(): Boolean {
        val prefs = getSharedPreferences("DarkMode", Context.MODE_PRIVATE)
        return prefs.getBoolean("auto12", true)
    }

    fun getMode(context: Context, lifecycleOwner: LifecycleOwner) {
        if (context.getAuto()){
            return
        }
        val prefs =
            context.getSharedPreferences("DarkMode", Context.MODE_PRIVATE)
        val mode = prefs.getBoolean("mode", false)
        // A fixed NO or YES default is left as it is; only any other default gets the stored
        // choice.
        when (AppCompatDelegate.getDefaultNightMode()
        ) {
            AppCompatDelegate.MODE_NIGHT_NO -> {
                if (!mode) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            AppCompatDelegate.MODE_NIGHT_YES -> {
                if (!mode) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            else -> {
                // The launched work runs on Main and is dropped if the lifecycle owner is
                // destroyed first.
                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        if (mode) {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        }
                    }
                }
            }
        }
    }

    fun setNightMode(context: Context, switchMode: SwitchCompat? = null, textView: TextView? = null) {
        val prefs = context.getSharedPreferences("DarkMode", Context.MODE_PRIVATE)
        // Holds the value before the toggle; the UI branches below rely on that.
        val mode = prefs.getBoolean("mode", false)

        // Clears auto so that later getMode calls apply the stored choice.
        context.disableAuto()

        if (mode) {  // Dark mode is on, switch to light mode
            prefs.edit().putBoolean("mode", false).apply()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)  // Switch to light mode
        } else {  // Light mode is on, switch to dark mode
            prefs.edit().putBoolean("mode", true).apply()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)  // Switch to dark mode
        }

        // Update UI components (SwitchCompat and TextView) based on new mode
        if (switchMode != null) {
            if (mode) {
                // If dark mode was previously on, switch to light mode
                switchMode.isChecked = false  // Switch off, indicating light mode
                // The text is updated only when a switch is also passed.
                if (textView != null) {
                    textView.text = context.getString(R.string.light_mode)  // Update text for light mode
                }
            } else {
                // If light mode was previously on, switch to dark mode
                switchMode.isChecked = true  // Switch on, indicating dark mode
                if (textView != null) {
                    textView.text = context.getString(R.string.dark_mode_1)  // Update text for dark mode
                }
            }
        }
    }

    fun statusBarColor(activity: Activity) {
        // In dark mode the flag is never cleared here.
        if (!isDarkModeOn(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Plain assignment replaces every other system UI visibility flag on the decor
                // view.
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }
}
