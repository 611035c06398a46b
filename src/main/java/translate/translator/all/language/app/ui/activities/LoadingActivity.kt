/*
 * Splash screen that applies a saved language choice, plays a short intro animation and then hands
 * over to MainActivity. Two independent coroutines on lifecycleScope run at the same time: one
 * scales and fades in the top text after 500 ms, the other waits 1000 ms and passes AdsHelper a
 * callback that starts MainActivity. App shortcuts are registered right after these are launched.
 */
package translate.translator.all.language.app.ui.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.animation.OvershootInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import translate.translator.all.language.app.databinding.ActivityLoadingBinding
import translate.translator.all.language.app.utils.Shortcut
import translate.translator.all.language.app.utils.ads.AdsHelper

class LoadingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale must be applied before the layout is inflated so that the layout's strings
        // are looked up with the updated configuration.
        getLocale()
        binding = ActivityLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both coroutines belong to lifecycleScope, so they are cancelled if the activity is
        // destroyed before their delays run out.
        lifecycleScope.launch {
            delay(500)
            binding.firstLangTextTop.animate().scaleY(1.0f).scaleX(1.0f).alpha(1f).setDuration(500L)
                .setInterpolator(OvershootInterpolator()).start()
        }
        lifecycleScope.launch {
            delay(1000)
            AdsHelper.showInterWhenLoad(this@LoadingActivity) {
                startActivity(Intent(this@LoadingActivity, MainActivity::class.java))
            }
        }
        initShortcut()
    }

    private fun initShortcut() {
        // N_MR1 is API 25, the first level with app shortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Shortcut().createShortCuts(this)
        }
    }

    private fun getLocale() {
        val pref = getSharedPreferences("Locale", MODE_PRIVATE)
        // "non" means no language was saved, so the system locale is left in place.
        val lang = pref.getString("current_locale", "non")

        if (lang != "non") {
            setLocale(lang!!)
        }
    }

    private fun setLocale(lang: String) {
        // The saved code is used as-is; "zh-cn" and "zh-tw" get no special mapping here, unlike in
        // MainActivity.
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(
            config,
            baseContext.resources.displayMetrics
        )
    }
}
