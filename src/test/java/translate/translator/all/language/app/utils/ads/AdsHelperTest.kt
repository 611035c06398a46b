package translate.translator.all.language.app.utils.ads

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import translate.translator.all.language.app.idle

/** Every ad type through AdsHelper, with no ad to be had: each caller goes on. */
@RunWith(RobolectricTestRunner::class)
class AdsHelperTest {
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun interstitialStepRunsTheAction() {
        var runs = 0
        AdsHelper.showInter(activity) { runs++ }
        AdsHelper.showInterWithProb(activity, 100) { runs++ }
        idle(500)
        assertEquals(2, runs)
    }

    @Test
    fun splashStepRunsItsActionOnceEvenAfterItsTimeout() {
        val shown = mutableListOf<Boolean>()
        AdsHelper.showInterWhenLoad(activity) { shown += it }
        idle(7000)
        assertEquals(listOf(true), shown)
    }

    @Test
    fun rewardIsGrantedWhenNoAdLoads() {
        var rewarded: Boolean? = null
        AdsHelper.showReward(activity) { rewarded = it }
        idle(500)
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
}
