/*
 * Wraps the Google Mobile Ads SDK so screens can ask for interstitial, rewarded, banner and native
 * ads through one object. Building the object starts the SDK and at once begins loading one
 * interstitial, one rewarded ad and one native ad, so later requests can use a cached result. Each
 * cached ad is held in a field, and a slot that uses one starts the next load, so one load is in
 * flight per ad kind after each use. Every show path first passes an online check, and callers
 * learn the outcome through callbacks.
 */
package com.tordazo.admob

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.droidnet.DroidNet
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import java.util.Random

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads and shows ads for the given context. It keeps one cached ad per kind and refills each
 * cache after the cached ad is used.
 */
internal class AdHelperImpl(internal val context: Context) : AdHelper {

    /**
     * Holds the last interstitial that loaded. It is cleared after a dismissal or a failed show
     * and refilled by loadInter.
     */
    private var interstitialAd: InterstitialAd? = null
    private val cm: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Each call to loadReward sets a fresh deferred here. requestReward suspends on it until that
     * load succeeds with an ad or fails with null.
     */
    private var rewardedAd: CompletableDeferred<RewardedAd?>? = null
    /**
     * Assigned in init, only after DroidNet.init has run.
     */
    private val mDroidNet: DroidNet
    private val bannerUtil = BannerUtil()
    /**
     * Uses the main dispatcher, so LiveData.value can be set directly in initAdEvents.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private val _adEventLiveData = MutableLiveData<Boolean>()

    /**
     * Holds the pending native ad load, which completes with the ad, or with null when the load
     * fails. preloadNativeAd replaces it, and createNativeAd compares identities to notice that
     * replacement.
     */
    private var preloadUnifiedNativeAd: CompletableDeferred<NativeAd?> =
        CompletableDeferred()

    /**
     * DroidNet must be initialised before getInstance is called. The three ad loads start here, so
     * a first request may still be waiting on them.
     */
    init {
        DroidNet.init(context)
        mDroidNet = DroidNet.getInstance()
        MobileAds.initialize(context) {}

        initAdEvents()
        loadInter()
        loadReward()
        preloadNativeAd()
    }

    /**
     * Suspends until the current native load settles. On success it fills adView, runs done, and
     * then starts the next preload. On failure it only starts a new preload, so done never runs
     * and the caller's container keeps whatever it showed before.
     */
    private suspend fun createNativeAd(
        adView: NativeAdView,
        done: () -> Unit,
    ) {
        val pending = preloadUnifiedNativeAd
        val ad =
            pending.await()
        // Another slot took this result first and started the next load: waits for that one.
        if (pending !== preloadUnifiedNativeAd) return createNativeAd(adView, done)
        if (ad != null) {
            populateUnifiedNativeAdView(ad, adView)
            done.invoke()
            preloadNativeAd()
        } else {
            preloadNativeAd()
        }
    }

    /**
     * Waits for the first layout pass of view and returns the small layout when the view is
     * shorter than 200 dp, otherwise the big one. For example, at density 2.0 the limit is 400 px,
     * so a height of 350 px picks the small layout.
     */
    private suspend fun getLayoutRes(view: FrameLayout): Int {
        return suspendCancellableCoroutine { continuation ->
            val callback = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener on its first call means the continuation is resumed
                    // only once.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val px = (200 * context.resources.displayMetrics.density).toInt()
                    if (view.height < px) continuation.resume(R.layout.navive_ad_small) {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    else continuation.resume(R.layout.navive_ad_big) {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                }
            }

            view.viewTreeObserver.addOnGlobalLayoutListener(callback)
            // If the waiting coroutine is cancelled before layout happens, the listener is
            // detached so it cannot resume a dead continuation.
            continuation.invokeOnCancellation {
                view.viewTreeObserver.removeOnGlobalLayoutListener(callback)
            }
        }
    }

    /**
     * Converts dp to px using the system display density. For example, 250 dp at density 3.0 gives
     * 750 px.
     */
    private fun getPx(dp: Int) =
        (dp * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * Publishes the online state once, at construction time. Later changes in connectivity are not
     * posted here.
     */
    private fun initAdEvents() {
        scope.launch {
            _adEventLiveData.value = isOnline()
        }
    }

    private fun loadInter() {
        InterstitialAd.load(
            context,
            "ca-app-pub-0000000000000000/0000000001",
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    // The interstitial stays null until loadInter runs again: after a dismissal,
                    // or when a show request finds none.
                    interstitialAd = null
                }

                override fun onAdLoaded(p0: InterstitialAd) {
                    super.onAdLoaded(p0)
                    interstitialAd = p0
                }
            },
        )
    }

    /**
     * Replaces the deferred before the load starts, so the callbacks below complete the one that
     * is current when they fire.
     */
    private fun loadReward() {
        rewardedAd = CompletableDeferred()
        RewardedAd.load(
            context,
            "ca-app-pub-0000000000000000/0000000002",
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    // Completes with null, so requestReward grants the reward without an ad.
                    rewardedAd?.complete(null)
                    super.onAdFailedToLoad(p0)
                }

                override fun onAdLoaded(p0: RewardedAd) {
                    rewardedAd?.complete(p0)
                    super.onAdLoaded(p0)
                }
            },
        )
    }

    /**
     * Binds the ad's assets into the inflated layout. The casts below require the headline and
     * body to be TextViews and the icon to be an ImageView.
     */
    private fun populateUnifiedNativeAdView(
        nativeAd: NativeAd,
        adView: NativeAdView,
    ) {
        val buttonNative = adView.findViewById<View>(R.id.nativeButton)
        val buttonCTA = adView.findViewById<TextView>(R.id.callToActionText)
        val headline = adView.findViewById<View>(R.id.nativeHeadline)
        val body = adView.findViewById<View>(R.id.nativeBody)
        val icon = adView.findViewById<View>(R.id.nativeIcon)
        val media = adView.findViewById<MediaView>(R.id.nativeMedia)

        // The CTA text view is optional in the layout, so the safe call skips it when it is
        // absent.
        buttonCTA?.text = nativeAd.callToAction

        // Set other ad assets.
        adView.callToActionView = buttonNative
        adView.headlineView = headline
        adView.bodyView = body
        adView.imageView = icon

        // The media view is only bound and set to centre crop when the layout contains one.
        if (media != null) {
            adView.mediaView = media
            adView.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        }
        // The headline and mediaContent are guaranteed to be in every UnifiedNativeAd.
        (adView.headlineView as TextView).text = nativeAd.headline
        // An INVISIBLE body keeps its space in the layout.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        // An empty image list hides the icon with GONE, which frees its space.
        if (nativeAd.images.size == 0) {
            adView.imageView.visibility = View.GONE
        } else {
            (adView.imageView as ImageView).setImageDrawable(nativeAd.images[0].drawable)
            (adView.imageView as ImageView).clipToOutline = true
            adView.imageView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Swaps in a new deferred and starts a single native ad load that completes it. A slot still
     * awaiting the old deferred sees the swap in createNativeAd and waits again on this one.
     */
    private fun preloadNativeAd(): CompletableDeferred<NativeAd?> {
        preloadUnifiedNativeAd = CompletableDeferred()
        AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000003")
            .forNativeAd {
                preloadUnifiedNativeAd.complete(it)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    preloadUnifiedNativeAd.complete(null)
                }
            }).build()
            .loadAd(AdRequest.Builder().build())
        return preloadUnifiedNativeAd
    }

    /**
     * Shows the cached interstitial only when showAd(probability) agrees. It returns true only
     * when show was called without throwing. It returns false when the roll says no, when no ad is
     * cached, or when show throws.
     */
    private suspend fun requestNewInterstitial(
        activity: Activity,
        probability: Int,
    ): Boolean {
        val showAd = showAd(probability)
        return if (showAd) {
            kotlin.runCatching {
                val ad = interstitialAd
                if (ad != null) {
                    ad.show(activity)
                    true
                } else {
                    // The last load failed: asks for an ad for the next request.
                    loadInter()
                    false
                }
            }.getOrElse {
                false
            }
        } else {
            false
        }
    }

    /**
     * Exposes the read-only view of the online flag set by initAdEvents.
     */
    override fun getAdEventLiveData(): LiveData<Boolean> {
        return _adEventLiveData
    }

    /**
     * Reports true while the active network is connected or connecting. It reports false when
     * there is no active network or the lookup throws.
     */
    override fun isOnline(): Boolean {
        return try {
            val netInfo = cm.activeNetworkInfo
            netInfo?.isConnectedOrConnecting ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Calls action(true) whenever no ad can be shown, so a failed load never blocks the reward.
     * Once an ad is shown, dismissal reports whether the reward callback ran first.
     */
    override suspend fun requestReward(activity: Activity, action: (Boolean) -> Unit) {
        Log.d("CheckRewarded", "requestReward")
        var rewardResult = false
        Log.d("CheckRewarded", "rewardResult: $rewardResult")
        // No load has been started yet, so the reward is granted at once.
        if (rewardedAd == null) {
            action.invoke(true)
            return
        }
        Log.d("CheckRewarded", "rewardedAd != null")
        // Suspends until the pending rewarded load finishes.
        val rewAd: RewardedAd? = rewardedAd?.await()
        if (rewAd == null) {
            Log.d("CheckRewarded", "rewAd == null")
            // The load failed: asks for an ad for the next request.
            loadReward()
            action.invoke(true)
            return
        } else Log.d("CheckRewarded", "rewAd != null")
        // Failure to show also grants the reward. When the ad is shown, loadReward starts the next
        // load, so the following request waits on a new deferred.
        rewAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                Log.d("CheckRewarded", "onAdDismissedFullScreenContent")
                action.invoke(rewardResult)
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                Log.d("CheckRewarded", "onAdFailedToShowFullScreenContent")
                action.invoke(true)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                Log.d("CheckRewarded", "onAdShowedFullScreenContent")
                loadReward()
            }
        }

        // The reward listener only flips rewardResult. The dismissal callback then passes that
        // value to action.
        rewAd.show(activity) {
            Log.d("CheckRewarded", "rewAd.show")
            rewardResult = true
        }
        Log.d("CheckRewarded", "requestReward end")
    }

    /**
     * A frequency of 0 needs only the online check. Any other value shows the ad when a roll in
     * 0..99 is at most frequency. For example, frequency 30 succeeds on 31 of 100 values, 99 or
     * more always passes, and a negative value never does.
     */
    override suspend fun showAd(frequency: Int): Boolean {
        return when (frequency) {
            0 -> isOnline()
            else -> {
                val showByProbability = Random().nextInt(100) <= frequency
                if (showByProbability) isOnline() else false
            }
        }
    }

    /**
     * When ads are not allowed, the container is emptied and made INVISIBLE. Errors from the
     * banner helper are swallowed by runCatching.
     */
    override suspend fun showBanner(activity: Activity, view: FrameLayout) {
        if (showAd()) {
            kotlin.runCatching { bannerUtil.showBanner(activity, view) }
        } else {
            view.removeAllViews()
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Loads a fresh interstitial instead of using the cached one, and reports to action at most
     * once while start is still true. The timeout job runs in a new Job under the caller's
     * context, so it is cancelled with the caller as well.
     */
    override suspend fun showInterWhenLoaded(activity: Activity, action: ((Boolean) -> Unit)?) {
        val timeoutScope = CoroutineScope(coroutineContext + Job())
        var start = true
        // A frequency of 0 means only the online check decides.
        val showAd = showAd(0)
        if (showAd) {
            // Stops waiting for the ad after six seconds.
            val timeout = timeoutScope.launch {
                // After six seconds the caller gets true, and start is set to false, so an ad that
                // loads later is not shown and a later failure does not call action again.
                delay(6000L)
                action?.invoke(true)
                start = false
            }

            InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000001",
                          AdRequest.Builder().build(),
                          object : InterstitialAdLoadCallback() {
                              override fun onAdFailedToLoad(adError: LoadAdError) {
                                  timeout.cancel()
                                  if (start) action?.invoke(true)
                              }

                              override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                  if (start)
                                      interstitialAd.run {
                                          show(activity)
                                          fullScreenContentCallback = object : FullScreenContentCallback() {
                                              override fun onAdDismissedFullScreenContent() {
                                                  super.onAdDismissedFullScreenContent()
                                                  // false means an ad was actually shown. Both timeout
                                                  // and failure report true; after the timeout has
                                                  // answered, nothing is reported again.
                                                  if (start) action?.invoke(false)
                                              }

                                              override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                                  super.onAdFailedToShowFullScreenContent(p0)
                                                  timeout.cancel()
                                                  if (start) action?.invoke(true)
                                              }

                                              override fun onAdShowedFullScreenContent() {
                                                  timeout.cancel()
                                                  super.onAdShowedFullScreenContent()
                                              }
                                          }
                                      }
                              }
                          })
        } else {
            // When offline, start is still true here, so the caller is told true at once.
            if (start) action?.invoke(true)
        }
    }

    /**
     * adClose runs exactly once on each path: right away when no ad was shown, or after the ad is
     * dismissed or fails to show. Both callback paths drop the used ad and call loadInter for the
     * next one.
     */
    override suspend fun showInterstitial(
        activity: Activity,
        probability: Int,
        adClose: () -> Unit,
    ) {
        val shown = requestNewInterstitial(activity, probability)
        if (shown) {
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    interstitialAd?.fullScreenContentCallback = null
                    interstitialAd = null
                    loadInter()
                    adClose.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    super.onAdFailedToShowFullScreenContent(p0)
                    // Not shown: the ad is used all the same, and the caller goes on.
                    interstitialAd?.fullScreenContentCallback = null
                    interstitialAd = null
                    loadInter()
                    adClose.invoke()
                }
            }
        } else {
            adClose.invoke()
        }
    }

    /**
     * Always passes 100 as the probability, so only the online check and the cache decide. There
     * is no close callback; the ad is dropped and reloaded the same way as in the other overload.
     */
    override suspend fun showInterstitial(activity: Activity) {
        val shown = requestNewInterstitial(activity, 100)
        if (shown) {
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    interstitialAd?.fullScreenContentCallback = null
                    interstitialAd = null
                    loadInter()
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    super.onAdFailedToShowFullScreenContent(p0)
                    interstitialAd?.fullScreenContentCallback = null
                    interstitialAd = null
                    loadInter()
                }
            }
        }
    }

    /**
     * When show is null, showAd() decides. The layout is inflated without attaching it, and it
     * only replaces the container's children once an ad has filled it. A failed load leaves the
     * container unchanged.
     */
    override suspend fun showNative(view: FrameLayout, show: Boolean?, small: Boolean) {
        val showAllowed = show ?: showAd()
        if (!showAllowed) {
            view.isVisible = false
            return
        }
        val res = if (!small) R.layout.navive_ad_big
        else R.layout.navive_ad_small
        // Inflating with the parent but attachToRoot set to false gives the root layout params
        // that match the container, without adding it yet.
        val nativeAd = LayoutInflater.from(context).inflate(res, view, false) as ConstraintLayout
        val adView = nativeAd.findViewById<View>(R.id.unifiedNativeAdView) as NativeAdView

        val adAction = {
            view.removeAllViews()
            view.addView(nativeAd)
            view.isVisible = true
        }
        createNativeAd(adView, adAction)
    }

    @SuppressLint("InflateParams")
    override suspend fun showNativeWithFixedSize(view: FrameLayout, show: Boolean?, size: Int) {
        val showAllowed = show ?: showAd()
        if (!showAllowed) {
            view.isVisible = false
            return
        }
        val res = R.layout.navive_ad_big
        val nativeAd = LayoutInflater.from(context).inflate(res, view, false) as ConstraintLayout
        nativeAd.findViewById<ConstraintLayout>(R.id.root_native).apply {
            // The width matches the parent and the height is size converted to px. For example,
            // 300 at density 2.0 gives 600 px.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getPx(size),
            )
        }
        val adView = nativeAd.findViewById<View>(R.id.unifiedNativeAdView) as NativeAdView

        val adAction = {
            view.removeAllViews()
            view.addView(nativeAd)
            view.isVisible = true
        }
        createNativeAd(adView, adAction)
    }
}
