/*
 * Shows an adaptive banner ad inside a supplied container, or clears and hides the container's ad
 * holder when the availability check says no. showBanner runs on the main dispatcher, and
 * setBanner adds a new AdView and starts loading it with the id of bannerList's current item. Each
 * load failure asks bannerList for the id after the one that failed, so ids are tried in turn
 * until none is left.
 */
package com.tordazo.admob.banner

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.tordazo.admob.AvailableControl
import com.tordazo.admob.R
import com.tordazo.admob.model.BannerList
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BannerAdImp(val context: Context): BannerAd {
    private val bannerList by lazy { BannerList() }
    private val availableControl by lazy { AvailableControl(context) }
    override fun showBanner(activity: Activity, view: FrameLayout) {
        // Runs on the main dispatcher because AdView creation and view changes happen inside.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            if (availableControl.isBannerAvailable()) {
                try {
                    setBanner(activity, view)
                } catch (e: Throwable) {
                    // failures while setting up the banner are ignored
                }
            } else {
                // The holder is looked up inside view; if no child has that id, the two calls
                // below do nothing.
                val adHolder: FrameLayout? = view.findViewById(R.id.adHolderB)
                adHolder?.removeAllViews()
                adHolder?.visibility = View.INVISIBLE
            }
        }
    }

    private fun getAdSize(activity: Activity, container:FrameLayout): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        // A container not yet laid out reports width 0, so the full screen width is used instead;
        // for example, 1080 px at density 2.625 gives 411 dp.
        var adWidthPixels = container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = widthPixels
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }
    private fun loadBanner(adView: AdView, uid: String?, adSize: AdSize) {
        Log.d("tagDataAds","loadBanner "+uid)
        // A null id skips the request entirely, leaving the empty AdView in the container.
        uid?.let {
            adView.adUnitId = it
            adView.setAdSize(adSize)
            val adRequest = AdRequest.Builder().build()
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    Log.d("tagDataAdsRelease","onAdFailedToLoad Banner "+uid)
                    // Retries the same AdView and size with the id after uid; the chain stops once
                    // reloadBanner gets null.
                    reloadBanner(adView, adSize, uid)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d("tagDataAdsRelease","onAdLoaded Banner  "+ uid)
                }
            }
            adView.loadAd(adRequest)
        }

    }
    internal fun reloadBanner(adView: AdView, adSize: AdSize, currentUid: String?) {
        val nextItem = bannerList.getNext(currentUid)
        Log.d("tagDataAds","reloadBanner nextItem $nextItem")
        nextItem?.let {
            loadBanner(adView, it, adSize)
        }
    }

    private fun setBanner(activity: Activity, view: FrameLayout) {
        val adView = AdView(activity)
        view.addView(adView)
        val uid = bannerList.getItem()?.gmsId
        loadBanner(adView, uid, getAdSize(activity, view))
    }
}
