/*
 * Robolectric tests for the ad library: the AvailableControl checks, the banner waterfall, and the
 * interstitial, app-open, reward and native flows. No flow loads anything from the network. The
 * test reaches private fields by reflection, puts a fake ad where a finished load would leave one,
 * and plays the ad's callbacks itself. idle advances time, so timeouts fire without real waiting.
 * The static interIsShowing flag and Koin's global context are shared across tests and reset after
 * each one.
 */
package com.tordazo.admob

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.tordazo.admob.inter.InterAd
import com.tordazo.admob.inter.InterAdImp
import com.tordazo.admob.inter.InterLoader
import com.tordazo.admob.model.AdPriority
import com.tordazo.admob.model.AdType
import com.tordazo.admob.model.BannerList
import com.tordazo.admob.model.NativeAdList
import com.tordazo.admob.model.NativeModel
import com.tordazo.admob.model.RewardList
import com.tordazo.admob.model.RewardModel
import com.tordazo.admob.nativeads.NativeAdLoader
import com.tordazo.admob.nativeads.NativeAdUnitImp
import com.tordazo.admob.open.OpenAdLoader
import com.tordazo.admob.reward.RewardAdImp
import com.tordazo.admob.reward.RewardAdLoader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem
import translate.translator.all.language.app.idle

/**
 * The rules that gate every ad: premium, network, one full-screen ad at a time, probability, waterfall;
 * and the library's own flows, with the test handing them the ad a load would deliver.
 */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    /**
     * These are lazy so the application and the activity are created inside the running test.
     * setup() takes the activity to resumed.
     */
    private val context: Context by lazy { RuntimeEnvironment.getApplication() }
    private val control by lazy { AvailableControl(context) }
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @After
    fun tearDown() {
        InterAd.interIsShowing = false
        // Stopping Koin clears the global container that the database is taken from, so the next
        // test starts with a fresh one.
        stopKoin()
    }

    private fun goOnline() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Without this the shadow active network lacks the internet capability, which is all
        // offlineBlocksEveryAd relies on.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /**
     * Runs six checks in a fixed order: interstitial with the default and with probability 100,
     * reward, banner, native, and app open with no current activity.
     */
    private fun allAds() = runBlocking {
        listOf(
            control.isInterAvailable(), control.isInterAvailable(100), control.isRewardAvailable(),
            control.isBannerAvailable(), control.isNativeAvailable(), control.openIsAvailable(null)
        )
    }

    @Test
    fun onlineNonPremiumUserGetsEveryAdAndPremiumNone() {
        goOnline()
        assertEquals(List(6) { true }, allAds())

        // Once this row is stored, all six checks answer false.
        runBlocking { GlobalContext.get().get<AppDatabase>().premDao().updatePrem(Prem(0, false)) }
        assertEquals(List(6) { false }, allAds())
    }

    @Test
    fun offlineBlocksEveryAd() {
        assertEquals(List(6) { false }, allAds())
    }

    @Test
    fun showingInterstitialBlocksTheAppOpenAdAndTheReward() = runBlocking {
        goOnline()
        // Only the flag is set and no ad is shown, so the three checks are judged by the flag
        // alone.
        InterAd.interIsShowing = true
        assertFalse(control.openIsAvailable(null))
        assertFalse(control.isRewardAvailable())
        assertFalse(control.isInterAvailable(100))
    }

    @Test
    fun probabilityZeroAndOutOfRangeAlwaysPassAndThirtyPassesAboutAThird() = runBlocking {
        goOnline()
        // Probabilities 0 and 101 pass in all 50 rounds.
        assertTrue((1..50).all { control.isInterAvailable(0) && control.isInterAvailable(101) })
        val passed = (1..2000).count { control.isInterAvailable(30) }
        // At 30 about 600 of 2000 tries should pass. The range 450..800 allows for random spread
        // but still fails if 30 acted as always or never.
        assertTrue("passed $passed of 2000", passed in 450..800)
    }

    @Test
    fun bannerWaterfallMovesToTheNextUnitAfterAFailure() {
        val list = BannerList()
        val first = list.getNext(null)!!
        val second = list.getNext(first)!!
        val third = list.getNext(second)!!
        assertEquals(3, setOf(first, second, third).size)
        // The list holds three distinct units, and getNext past the last one gives null.
        assertNull(list.getNext(third))
    }

    private class SplashActivity : Activity()

    @Test
    fun appOpenAdIsNotShownOverTheSplashOrAnotherAd() = runBlocking {
        goOnline()
        assertEquals(listOf(false, false), listOf(SplashActivity(), AdActivity()).map { control.openIsAvailable(it) })
    }

    @Test
    fun interstitialOnItsWayWhenTheTimeoutClosesTheFlowDoesNotCloseItAgain() = runBlocking {
        goOnline()
        val inter = InterAdImp(context)
        val ad = FakeInter()
        // The first slot of the loader's list gets the fake, so showInterstitial finds an ad ready
        // and shows it instead of loading one.
        inter.field<InterLoader>("interLoader").interList.getForLoading()[0].interstitialAd = ad
        var closes = 0
        // Probability 0 always passes. The lambda counts how often the flow reports that it
        // closed.
        inter.showInterstitial(activity, 0) { closes++ }
        idle(3500) // the ad is shown, but its first event comes after the 3 s timeout
        ad.callback!!.onAdShowedFullScreenContent()
        ad.callback!!.onAdDismissedFullScreenContent()
        // The timeout already closed the flow once, so the dismiss event that follows must not
        // close it a second time.
        assertEquals(1, closes)
    }

    @Test
    fun openAdLoadListenerMayLoadAgainAndHearsNoLaterLoads() {
        val loader = OpenAdLoader(context as Application)
        var heard = 0
        // heard++ == 0 holds only on the first call, so the listener starts one nested load with
        // no listener of its own.
        loader.loadAllOpen { _, _ -> if (heard++ == 0) loader.loadAllOpen() }
        idle(100)
        val first = heard
        loader.loadAllOpen()
        idle(100)
        // At least three answers reached the listener, and the later load without a listener added
        // none.
        assertTrue(first >= 3)
        assertEquals(first, heard)
    }

    @Test
    fun rewardRequestIsAnsweredOnceAndTheTimeoutStillAnswersAfterAShownAd() = runBlocking {
        goOnline()
        val reward = RewardAdImp(context)
        val loader = reward.field<RewardAdLoader>("rewardAdLoader")
        val answers = mutableListOf<Boolean>()
        // none ready: the timeout says no, and an ad loading after it is not shown
        reward.requestReward(activity) { answers += it }
        // Looper time runs past the request's timeout, which answers false.
        idle(6500)
        val late = FakeReward()
        // Calls the loader's callback as a finished load would, with a fake that counts its shows.
        loader.field<RewardAdLoader.CallBack>("callback").rewardComplete(RewardModel("late", AdType.REWARD, AdPriority.MAX, late))
        assertEquals(0, late.shows)
        // one ready and watched; the next request finds none and the timeout answers it
        loader.field<RewardList>("rewardAdList").getForLoading()[0].rewardAd = FakeReward()
        // This request finds the fake ready. FakeReward plays it to the end synchronously and
        // answers true, so the next request finds none.
        reward.requestReward(activity) { answers += it }
        reward.requestReward(activity) { answers += it }
        idle(6500)
        // The answers are false from the first timeout, true from the watched ad, and false from
        // the second timeout.
        assertEquals(listOf(false, true, false), answers)
    }

    @Test
    fun nativeAdGoesToOneSlotAndALaterLoadOnlyToItsOwnRequest() = runBlocking {
        goOnline()
        val unit = NativeAdUnitImp(context)
        val loader = unit.field<NativeAdLoader>("nativeAdLoader")
        val list = loader.field<NativeAdList>("nativeAdList")
        list.getAll()[0].nativeAd = FakeNative("A")
        loader.loadAllNative() // the ready ad is kept
        idle(100)
        val slots = List(3) { FrameLayout(activity) }
        unit.showNative(activity, slots[0], true)
        unit.showNative(activity, slots[1], true) // none left: it loads, and no ad comes
        idle(100)
        unit.showNative(activity, slots[2], true)
        // Delivers ad B reflectively through the method a finished load runs, on the list's second
        // model, after slots 1 and 2 have both asked.
        loader.javaClass.getDeclaredMethod("runCallBackLoading", NativeModel::class.java, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(loader, list.getAll()[1].copy(nativeAd = FakeNative("B")), true)
        idle(100)
        // A slot with no nativeHeadline view counts as "". A lands only in the first slot and B
        // only in the third, while the second stays empty.
        assertEquals(listOf("A", "", "B"), slots.map { it.findViewById<TextView>(R.id.nativeHeadline)?.text?.toString() ?: "" })
    }
}

/** A private member of a library object (of a `by lazy` one, its value), for a test to hand it an ad. */
@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T = javaClass.declaredFields.first { it.name == name || it.name == "$name\$delegate" }
    .apply { isAccessible = true }.get(this).let { if (it is Lazy<*>) it.value else it } as T

/**
 * Only fields declared by the object's own class are found, with no $delegate lookup as in field.
 * A wrong name throws NoSuchFieldException.
 */
fun Any.setField(name: String, value: Any?) =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.set(this, value)

/** An interstitial that keeps its callback; the test plays its events. */
class FakeInter : InterstitialAd() {
    // The callback is kept so the test can fire the show and dismiss events itself. show() fires
    // nothing.
    var callback: FullScreenContentCallback? = null
    override fun getFullScreenContentCallback() = callback
    override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
    override fun show(activity: Activity) {}
}

/** A rewarded ad watched to its end as soon as it is shown. */
class FakeReward : RewardedInterstitialAd() {
    private var callback: FullScreenContentCallback? = null
    var shows = 0
    override fun getFullScreenContentCallback() = callback
    override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
    /**
     * Fires showed, earned reward and dismissed in that order, synchronously, so one show call
     * completes a whole reward flow.
     */
    override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        shows++
        callback?.onAdShowedFullScreenContent()
        listener.onUserEarnedReward()
        callback?.onAdDismissedFullScreenContent()
    }
}

/** A native ad with a headline and nothing else. */
class FakeNative(private val title: String) : NativeAd() {
    /**
     * The tests read only the headline. The ad has no body, no images and a fixed call to action.
     */
    override fun getHeadline() = title
    override fun getBody(): String? = null
    override fun getCallToAction() = "Open"
    override fun getImages() = emptyList<Image>()
}
