/*
 * Runs each kind of ad through AdsHelper, where either no ad loads or a test places its own ad or
 * pending load into AdHelper by reflection. In every case the caller's action or callback has to
 * run, and containers get only what was loaded. AdHelper comes from Koin lazily, so tests that
 * never touch helper don't create it through this field, and tearDown stops Koin for the next
 * test.
 */
package translate.translator.all.language.app.utils.ads

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.tordazo.admob.AdHelper
import com.tordazo.admob.FakeInter
import com.tordazo.admob.FakeNative
import com.tordazo.admob.setField
import kotlinx.coroutines.CompletableDeferred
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
import org.robolectric.Shadows.shadowOf
import translate.translator.all.language.app.idle

/** Every ad type through AdsHelper, with no ad to be had (or the one the test hands it): each caller goes on. */
@RunWith(RobolectricTestRunner::class)
class AdsHelperTest {
    /**
     * Created on first use, from a plain Activity with no app screen in it.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val helper by lazy { GlobalContext.get().get<AdHelper>().also { idle(500) } } // its first loads fail

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun interstitialStepRunsTheAction() {
        var runs = 0
        // With no ad loaded, both calls run their action; the second call gets 100 as its chance.
        AdsHelper.showInter(activity) { runs++ }
        AdsHelper.showInterWithProb(activity, 100) { runs++ }
        idle(500)
        assertEquals(2, runs)
    }

    @Test
    fun splashStepRunsItsActionOnceEvenAfterItsTimeout() {
        val shown = mutableListOf<Boolean>()
        AdsHelper.showInterWhenLoad(activity) { shown += it }
        // Idles 7 seconds, past the step's time limit, to show that the timeout does not run the
        // action a second time.
        idle(7000)
        // The callback gets true once, even though no ad was shown.
        assertEquals(listOf(true), shown)
    }

    @Test
    fun rewardIsGrantedWhenNoAdLoads() {
        var rewarded: Boolean? = null
        AdsHelper.showReward(activity) { rewarded = it }
        idle(500)
        // With no ad to show, the caller still gets the reward.
        assertEquals(true, rewarded)
    }

    @Test
    fun nativeAndBannerContainersStayEmpty() {
        val native = FrameLayout(activity)
        val banner = FrameLayout(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(native); addView(banner) })

        AdsHelper.showNative(native, false)
        AdsHelper.showBanner(activity, banner)
        idle(500)

        assertEquals(0, native.childCount)
        // the banner's request was made; with no fill its view holds nothing
        assertTrue(banner.getChildAt(0) is AdView)
        assertEquals(0, (banner.getChildAt(0) as AdView).childCount)
    }

    @Test
    fun failedLoadsAreAskedForAgainAndAnInterstitialThatFailsToShowRunsTheAction() {
        // none loaded: a show request asks for an interstitial, a reward request for a rewarded ad
        // (the load's answer is then waiting on the main looper)
        runBlocking { helper.showInterstitial(activity, 0) {} }
        // A pending task on the main looper shows that the show request asked for a load.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle)
        idle(500)
        runBlocking { helper.requestReward(activity) {} }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle)
        idle(500)

        val ad = FakeInter()
        // Puts an ad in place as if it had loaded, so showInter tries to show it.
        helper.setField("interstitialAd", ad)
        var runs = 0
        AdsHelper.showInter(activity) { runs++ }
        idle(500)
        // Reports a failed show through the callback the show step set on the ad; the action must
        // still run exactly once.
        ad.callback!!.onAdFailedToShowFullScreenContent(AdError(0, "not shown"))
        assertEquals(1, runs)
    }

    @Test
    fun twoNativeSlotsWaitingForOneLoadShowItOnce() {
        val load = CompletableDeferred<NativeAd?>()
        // A load the test finishes by hand, so both slots are waiting on the same load.
        helper.setField("preloadUnifiedNativeAd", load)
        val slots = List(2) { FrameLayout(activity) }
        slots.forEach { AdsHelper.showNative(it, true) }
        idle(100)
        // Finishing the load lets the first waiting slot show the ad "A".
        load.complete(FakeNative("A"))
        idle(100)
        // the second slot waits for the next load, which brings none
        assertEquals(listOf(1, 0), slots.map { it.childCount })
    }
}
