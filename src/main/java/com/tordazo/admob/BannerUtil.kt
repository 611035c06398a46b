/*
 * Builds an anchored adaptive banner inside a given container. showBanner adds a new AdView to the
 * container, works out the ad size from the container width, then sets the unit id and size and
 * starts one load.
 */
package com.tordazo.admob

import android.app.Activity
import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerUtil {
    fun showBanner(activity: Activity, view: FrameLayout) {
        val adView = AdView(activity)
        view.addView(adView)
        loadBanner(adView, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", getAdSize(activity, view))
    }

    private fun getAdSize(context: Activity, view: FrameLayout): AdSize {
        // Use the container width, or the screen width if the container is not measured yet.
        val display = context.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var width = view.width.toFloat()
        if (width == 0f) {
            width = outMetrics.widthPixels.toFloat()
        }
        // AdSize expects the width in density-independent pixels, so 1080 px at density 2.75 gives
        // 392 dp, with the fraction truncated.
        val adWidth = (width / density).toInt()

        // Calculate the optimal ad height for the given ad width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    private fun loadBanner(adView: AdView, adUnitId: String, adSize: AdSize) {
        adView.adUnitId = adUnitId
        // Size and unit id must be set before loadAd, because the request uses them.
        adView.setAdSize(adSize)
        adView.loadAd(AdRequest.Builder().build())
    }
}
