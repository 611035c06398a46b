/*
 * Hosts the navigation graph in R.id.fragment, applying the saved locale before the layout is set
 * and then the dark or light mode. If the launch intent carries ARG_FROM_SERVICE_TO_LANGUAGE,
 * onResume opens languageFragment and sets isFromService, and from then on back simply finishes
 * the activity. Otherwise, the first back press while MainFragment is on screen shows a rate-us
 * dialog, tracked by the "firstL" flag in "SharedPref". When the activity is destroyed, it resets
 * two flags on TranslateWidgetController.
 */
package translate.translator.all.language.app.ui.activities

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.findNavController

import com.android.facebook.ads

import java.util.Locale

import translate.translator.all.language.app.R
import translate.translator.all.language.app.ui.fragments.MainFragment
import translate.translator.all.language.app.utils.ShowRateUs
import translate.translator.all.language.app.utils.other.DarkLightTheme
import translate.translator.all.language.app.widget.TranslateWidgetController

class MainActivity : AppCompatActivity() {
    lateinit var sharedPreferences: SharedPreferences

    /**
     * This is set only in navigateToLanguages and never cleared, so it lasts for the life of the
     * activity.
     */
    private var isFromService = false

    override fun onBackPressed() {
        if (isFromService){
            finish()
        } else {
            val sharedPref = getSharedPreferences("SharedPref", MODE_PRIVATE)
            // false (the default) means the rate-us dialog has not been shown yet.
            val rateUsShown = sharedPref.getBoolean("firstL", false)
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment)

            // The first child of the nav host is taken as the screen currently shown.
            val child = navHostFragment?.childFragmentManager?.fragments?.get(0)

            if (child is MainFragment && !rateUsShown) {
                // The flag is saved before the dialog opens, so it appears at most once; later
                // back presses reach super.
                sharedPref.edit().putBoolean("firstL", true).apply()
                // This back press is consumed and does not navigate back.
                ShowRateUs.show(this, true, child)
            } else super.onBackPressed()
        }

    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is applied before setContentView so the inflated views use it.
        getLocale()
        setContentView(R.layout.activity_main)
        DarkLightTheme.getMode(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The widget controller is left with language selection turned off and collapse set to
        // true.
        TranslateWidgetController.INSTANCE.setSelectLangAction(false)
        TranslateWidgetController.INSTANCE.setCollapse(true)
    }

    override fun onResume() {
        ads.get(this)
        super.onResume()
        // Runs on every resume; the intent extra is removed once used, so only the first resume
        // opens the language screen.
        navigateToLanguages()
    }

    private fun navigateToLanguages(){
        if (intent != null){
            // A null extra means a normal launch with no language to change.
            if (intent.getSerializableExtra(ARG_FROM_SERVICE_TO_LANGUAGE) != null){
                isFromService = true
                // Both the language value and the from-service flag are passed in a bundle for
                // languageFragment to read.
                findNavController(R.id.fragment).navigate(
                    R.id.languageFragment,
                    bundleOf("languageToChange" to intent.getSerializableExtra(
                        ARG_FROM_SERVICE_TO_LANGUAGE),"languageToChangeIsFromService" to isFromService))
                intent.removeExtra(ARG_FROM_SERVICE_TO_LANGUAGE)
            }
        }
    }

    private fun getLocale() {
        val pref = getSharedPreferences("Locale", MODE_PRIVATE)
        val lang = pref.getString("current_locale", "non")

        if (lang != "non") {
            setLocale(lang!!)
        }
    }

    private fun setLocale(lang: String) {
        // "zh-cn" maps to Locale.CHINA and "zh-tw" to Locale.TAIWAN. Unlike LoadingActivity,
        // Locale.setDefault is not called here.
        val locale = if (lang == "zh-cn") {
            Locale.CHINA
        } else if (lang == "zh-tw") {
            Locale.TAIWAN
        } else {
            Locale(lang)
        }

        val config = Configuration()
        config.locale = locale

        baseContext.resources.updateConfiguration(
            config,
            baseContext.resources.displayMetrics
        )
    }

    companion object{
        const val ARG_FROM_SERVICE_TO_LANGUAGE = "argFromServiceToLanguage"
        @JvmField
        var PAY_REQUEST_CODE = 10080
    }
}
