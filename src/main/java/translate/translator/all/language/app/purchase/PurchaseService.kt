/*
 * Opens a billing connection as soon as an instance exists. When setup succeeds, it refreshes the
 * stored purchase status and fetches the premium product's details, whose price is published
 * through priseLiveData. createPurchase can start the buy flow only after those details have
 * arrived. Each purchase update first acknowledges finished purchases, then has the use case
 * restore status from billing again.
 */
package translate.translator.all.language.app.purchase

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem

/**
 * Play Billing for the one-time premium purchase. The stored Prem row, written by
 * UpdatePurchaseStatusUseCase from billing's purchases, decides whether a purchase is needed.
 */
class PurchaseService(
    application: Application,
    private val updatePurchaseStatusUseCase: UpdatePurchaseStatusUseCase,
    private val appDatabase: AppDatabase
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Holds null until a details query answers, and again if the query returns no product.
     */
    private val prise = MutableLiveData<String?>()
    val priseLiveData: LiveData<String?> = prise

    private var skuDetails: SkuDetails? = null

    /**
     * setListener(this) routes every purchase result to onPurchasesUpdated. The billing library
     * requires enablePendingPurchases before build.
     */
    private val billingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order. This block must stay
     * below billingClient, or it would see a null client.
     */
    init {
        billingClient.startConnection(this)
    }

    /**
     * Reads only the database. When no row is stored yet, the default of a freshly built Prem
     * decides.
     */
    suspend fun prIsNeeded(): Boolean =
        appDatabase.premDao().getPrem()?.prIdNeeded ?: Prem().prIdNeeded

    fun createPurchase(activity: Activity) {
        // Copying to a local keeps the null check valid even if the query callback replaces the
        // field meanwhile.
        val details = skuDetails
        if (details == null) {
            // no store answered yet: connect again, the price arrives when it does
            billingClient.startConnection(this)
            return
        }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        updatePurchaseStatusUseCase.restore(billingClient)
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(PREMIUM_SKU))
            .setType(BillingClient.SkuType.INAPP)
            .build()
        // postValue lets the callback set the price from any thread. A null or empty list leaves
        // skuDetails null and posts null, so createPurchase keeps reconnecting instead of
        // launching.
        billingClient.querySkuDetailsAsync(params) { _, list ->
            skuDetails = list?.firstOrNull()
            prise.postValue(skuDetails?.price)
        }
    }

    /**
     * Nothing reconnects here; the next createPurchase without details starts a new connection.
     */
    override fun onBillingServiceDisconnected() {}

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Only purchases in the PURCHASED state are acknowledged; pending ones wait for a later
        // update. Play refunds purchases that are never acknowledged. Acknowledgement results are
        // ignored.
        purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
            ?.forEach {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()
                billingClient.acknowledgePurchase(params) {}
            }
        // Runs whatever the result code, including cancellations, so the stored status always
        // follows the latest update.
        updatePurchaseStatusUseCase.restore(billingClient)
    }

    companion object {
        const val PREMIUM_SKU = "premium_forever"
    }
}
