/*
 * Builds the dialog afresh from LANGUAGES and the stored code each time it is created. A tap
 * stores the chosen code and recreates the activity.
 */
package translate.translator.all.language.app.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.util.Locale
import translate.translator.all.language.app.R

/**
 * Lets the user pick the app's language. Each language is named in its own language. The choice is
 * stored in prefs "Locale" under "current_locale", where LoadingActivity, MainActivity, MainFragment
 * and SettingFragment read it; the activity is then recreated so the choice applies at once.
 */
class LanguageSettings : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val prefs = activity.getSharedPreferences("Locale", Context.MODE_PRIVATE)
        // "non" matches no entry, so indexOf gives -1 and the list opens with nothing checked. Any
        // stored code outside LANGUAGES does the same.
        val current = prefs.getString("current_locale", "non")
        val names = LANGUAGES.map { code ->
            val locale = Locale(code)
            val name = locale.getDisplayLanguage(locale)
            // Example: "es" gives "español", shown as "Español". The root locale keeps the
            // device's locale from changing how the first letter is upper-cased.
            name.substring(0, 1).uppercase(Locale.ROOT) + name.substring(1)
        }.toTypedArray()

        return AlertDialog.Builder(activity)
            .setTitle(R.string.app_language)
            .setSingleChoiceItems(names, LANGUAGES.indexOf(current)) { _, which ->
                prefs.edit().putString("current_locale", LANGUAGES[which]).apply()
                // apply() updates the in-memory prefs at once, so the recreated activity already
                // reads the new code. The dialog is dismissed before the activity is rebuilt.
                dismiss()
                activity.recreate()
            }
            .create()
    }

    companion object {
        // The languages whose strings the app ships (res/values, res/values-es)
        private val LANGUAGES = listOf("en", "es")

        fun newInstance(): LanguageSettings = LanguageSettings()
    }
}
