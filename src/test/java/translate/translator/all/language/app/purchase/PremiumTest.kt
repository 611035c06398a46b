/*
 * Tests how the paid state moves through the app. A purchase row written to the app database, or a
 * store purchase passed to UpdatePurchaseStatusUseCase, must reach PurchaseService and the static
 * MyApplication.isPremium flag. That flag hides the premium button, drops the ad rows and stops
 * the pay wall. The tests share global state: the Koin context, the database it holds and the
 * static flag, so tearDown clears the flag and stops Koin after each test. Where the stored state
 * is read only at start, a test stops Koin, calls the application's onCreate again and then waits
 * for the flag.
 */
package translate.translator.all.language.app.purchase

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.R
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.idle
import translate.translator.all.language.app.launchToMainMenu
import translate.translator.all.language.app.waitUntil
import translate.translator.all.language.app.ui.activities.PremV2Activity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class PremiumTest {
    @After
    fun tearDown() {
        // isPremium is static and outlives the test's application, so without this reset a later
        // test would start as a paid user.
        MyApplication.isPremium = false
        stopKoin()
    }

    /**
     * Premium is the negation of prIsNeeded: the pay wall is needed exactly when the user has not
     * paid. runBlocking lets a plain test thread make the call.
     */
    private fun premium() = runBlocking { !GlobalContext.get().get<PurchaseService>().prIsNeeded() }

    @Test
    fun premiumButtonOpensThePremiumScreenAndBuyingLeavesTheUserUnpaid() {
        val main = launchToMainMenu()
        // The click must start PremV2Activity by intent; Robolectric only records the start, so
        // the screen is then built from that recorded intent.
        main.findViewById<View>(R.id.btn_prem).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PremV2Activity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(PremV2Activity::class.java, intent).setup().get()
        // Buying with no store purchase behind it must change nothing: the screen stays open,
        // PurchaseService still asks for payment and the flag stays false.
        screen.findViewById<View>(R.id.by_prem).performClick()
        idle(1000)

        assertFalse(screen.isFinishing)
        assertFalse(premium())
        assertFalse(MyApplication.isPremium)
    }

    @Test
    fun storedPurchaseOpensTheGatesAfterTheNextStart() {
        // Right after this write premium() already reports true, so PurchaseService sees the
        // database row at once; the static flag, however, is set only by the start code below.
        runBlocking { GlobalContext.get().get<AppDatabase>().premDao().updatePrem(Prem(0, false)) }
        assertTrue(premium())
        // the app reads the stored state when it starts
        stopKoin()
        // Koin is stopped first so onCreate can start a new context; the flag is then awaited with
        // waitUntil rather than read at once.
        RuntimeEnvironment.getApplication().onCreate()
        waitUntil { MyApplication.isPremium }

        val main = launchToMainMenu()
        // A paid user sees no premium button, and the menu holds only its five items with no ad
        // rows.
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_prem).visibility)
        assertEquals(5, main.findViewById<RecyclerView>(R.id.rv_main_menu).adapter!!.itemCount)
    }

    @Test
    fun seventhMainMenuVisitOfANonPremiumUserShowsThePayWall() {
        // startAppKey in the AppPrefAd preferences is set to 5. The next launch must start
        // nothing, and the one after it must start PremV2Activity, matching the test's sixth and
        // seventh visits.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefAd", Activity.MODE_PRIVATE)
        prefs.edit().putInt("startAppKey", 5).commit()
        val sixth = launchToMainMenu()
        assertEquals(null, shadowOf(sixth).nextStartedActivity)

        val seventh = launchToMainMenu()
        assertEquals(PremV2Activity::class.java.name, shadowOf(seventh).nextStartedActivity.component!!.className)
    }

    @Test
    fun onlyPurchasedPurchasesCountPendingOnesDoNot() {
        val useCase = GlobalContext.get().get<UpdatePurchaseStatusUseCase>()
        val dao = GlobalContext.get().get<AppDatabase>().premDao()
        // The pending purchase (state 4) must still lead to a stored row, so the test waits until
        // getPrem is non-null. Only then does it check that premium stays false, which avoids
        // reading before the update has run.
        useCase.restore(Store(purchaseState = 4))
        waitUntil { runBlocking { dao.getPrem() } != null }
        assertFalse(premium())

        // The same call with a purchased one (state 1) makes premium true; it is awaited because
        // the update is not finished when restore returns.
        useCase.restore(Store(purchaseState = 1))
        waitUntil { premium() }
    }

    /** A store that holds one in-app purchase in the given state (JSON purchaseState: 1 purchased, 4 pending). */
    private class Store(private val purchaseState: Int) : BillingClient() {
        /**
         * One OK result is shared by every override that must report success.
         */
        private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

        /**
         * Only the INAPP query returns a purchase; any other type gets an empty list. The Purchase
         * is built from JSON with an empty signature, so the use case sees productId
         * premium_forever with the given purchaseState.
         */
        override fun queryPurchases(type: String) = Purchase.PurchasesResult(
            ok,
            if (type == BillingClient.SkuType.INAPP) listOf(
                Purchase("""{"productId":"premium_forever","purchaseToken":"t","purchaseState":$purchaseState}""", "")
            ) else emptyList()
        )

        /**
         * The client reports itself connected and ready, and every async call and connection call
         * does nothing and never calls its listener, so queryPurchases is the only source of data.
         */
        override fun getConnectionState() = BillingClient.ConnectionState.CONNECTED
        override fun isReady() = true
        override fun isFeatureSupported(feature: String) = ok
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = ok
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) {}
        override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) {}
        override fun endConnection() {}
        override fun launchPriceChangeConfirmationFlow(a: Activity, p: PriceChangeFlowParams, l: PriceChangeConfirmationListener) {}
        override fun queryPurchaseHistoryAsync(type: String, l: PurchaseHistoryResponseListener) {}
        override fun queryPurchasesAsync(type: String, l: PurchasesResponseListener) {}
        override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) {}
        override fun startConnection(l: BillingClientStateListener) {}
    }
}
