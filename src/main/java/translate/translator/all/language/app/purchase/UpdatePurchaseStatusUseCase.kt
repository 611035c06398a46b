/*
 * Checks through the billing client whether the user owns a completed subscription or, failing
 * that, a completed one-time purchase, and stores whether premium is still needed as a Prem row.
 * restore runs both queries on a background IO scope and ends by calling update, which launches
 * its own database write on that same scope.
 */
package translate.translator.all.language.app.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem

class UpdatePurchaseStatusUseCase(private val appDatabase: AppDatabase) {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())

    fun restore(billingClient: BillingClient) {
        scope.launch {
            val result = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            // Any purchased subscription settles the answer, so the in-app query runs only when
            // none is found.
            if (hasCompletedPurchase(result.purchasesList)) {
                update(false)
                return@launch
            }
            val result2 =
                billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            if (hasCompletedPurchase(result2.purchasesList)) {
                update(false)
                return@launch
            }
            update(true)
        }
    }

    private fun hasCompletedPurchase(purchases: List<Purchase>?): Boolean {
        // A null list, or one holding only pending or unspecified purchases, yields false.
        return purchases?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } == true
    }

    fun update(prIsNeeded: Boolean) {
        scope.launch {
            appDatabase.premDao().updatePrem(
                Prem(0, prIsNeeded)
            )
        }
    }
}
