/*
 * Premium purchase screen. It fills in the price from the injected PurchaseService's LiveData,
 * starts a purchase when the buy button is tapped, and logs analytics events. Both close controls
 * call onBackPressed, so "premium_close" is always followed by "premium_back".
 */
package translate.translator.all.language.app.ui.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import org.koin.android.ext.android.inject

import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.ActivityPremV2Binding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.purchase.PurchaseService
import translate.translator.all.language.app.utils.firebase.Event

class PremV2Activity : AppCompatActivity() {

    lateinit var binding: ActivityPremV2Binding

    /**
     * Koin resolves the service lazily, on first access.
     */
    private val prHelper: PurchaseService by inject()

    override fun onBackPressed() {
        Event.sendEvent("premium_back")
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observing with the activity as owner ties updates to its lifecycle; a null price leaves
        // the layout's default text.
        prHelper.priseLiveData.observe(this) {
            if (it != null) {
                binding.payText.text =
                    String.format(resources.getString(R.string.for_price_forever), it)
            }
        }

        binding.byPrem.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("premium_buy_now")
            // The activity itself is passed so the service can launch the purchase flow from it.
            prHelper.createPurchase(this)
        }

        // This control logs only "premium_back", through onBackPressed.
        binding.textView66.setOnClickListenerGlobalWithProtect {
            onBackPressed()
        }

        binding.premBack.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("premium_close")
            onBackPressed()
        }

    }
}
