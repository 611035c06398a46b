/*
 * Premium screen that shows the purchase price and either starts a purchase or closes on request.
 * The layout comes from the view binding inflated in onCreate, which must run before
 * initPremScreen touches binding.
 */
package translate.translator.all.language.app.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.ActivityPremBinding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.purchase.PurchaseService

class PremActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPremBinding
    /**
     * Koin resolves this lazily on first use, which happens inside initPremScreen.
     */
    private val prHelper: PurchaseService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initPremScreen()
    }

    private fun initPremScreen() {
        // The observer is bound to this activity's lifecycle, and a null price keeps whatever text
        // payText already shows.
        prHelper.priseLiveData.observe(this) { price ->
            if (price != null) {
                binding.payText.text =
                    String.format(resources.getString(R.string.for_price_forever), price)
            }
        }

        binding.byPrem.setOnClickListenerGlobalWithProtect {
            prHelper.createPurchase(this)
        }

        // Both this view and premBack just close the screen, the same as a back press.
        binding.purchasesTextView.setOnClickListenerGlobalWithProtect {
            onBackPressed()
        }

        binding.premBack.setOnClickListenerGlobalWithProtect {
            onBackPressed()
        }
    }

}
