package translate.translator.all.language.app.utils.ads

import android.app.Activity
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import translate.translator.all.language.app.MyApplication

object AdsHelper {
    const val NATIVE_AD_HEIGHT = 280
    /**
     * Every call launches on the main thread and returns before the ad work runs, so callers must
     * not expect the ad to be shown on return.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    /***
     * if user not premium then load native ad
     */
    fun showNative(view: FrameLayout, small: Boolean) {
        scope.launch {
            if (!MyApplication.isPremium) {
                MyApplication().adHelper.showNative(view, null, small)
            }
        }
    }

    fun showNativeWithFixedSize(view: FrameLayout, size: Int) {
        scope.launch {
            if (!MyApplication.isPremium) {
                MyApplication().adHelper.showNativeWithFixedSize(view, null, size)
            }
        }
    }

    /**
     * if user not premium then load banner ad
     */
    fun showBanner(activity: Activity, view: FrameLayout) {
        scope.launch {
            if (!MyApplication.isPremium) {
                MyApplication().adHelper.showBanner(activity, view)
            }
        }
    }

    /***
     * if user not premium then load and show interstitial ad
     */
    fun showInter(activity: Activity, action: () -> Unit) {
        scope.launch {
            // Premium users skip the ad but the action still runs, so callers can put their next
            // step here.
            if (MyApplication.isPremium) {
                action()
            } else {
                // Same adHelper call as showInterWithProb, with 0 as the probability.
                MyApplication().adHelper.showInterstitial(activity, 0, action)
            }
        }
    }

    /*** if user not premium then load interstitial ad
     * and show ad when it will be loaded
     */
    fun showInterWhenLoad(activity: Activity, action: ((showed: Boolean) -> Unit)?) {
        scope.launch {
            if (!MyApplication.isPremium) {
                MyApplication().adHelper.showInterWhenLoaded(activity, action)
            } else {
                // Passing false tells the caller that no ad was shown.
                action?.invoke(false)
            }
        }
    }

    /***
     * if user not premium then show interstitial with the given probability
     */
    fun showInterWithProb(activity: Activity, probability: Int, action: () -> Unit) {
        scope.launch {
            if (MyApplication.isPremium) {
                action()
            } else {
                MyApplication().adHelper.showInterstitial(activity, probability, action)
            }
        }
    }

    fun showReward(activity: Activity, action: (isRewarded: Boolean) -> Unit) {
        scope.launch {
            if (MyApplication.isPremium) {
                // Premium users are rewarded without watching an ad.
                action(true)
            } else {
                MyApplication().adHelper.requestReward(activity, action)
            }
        }
    }

}
