/*
 * Contract for putting a banner ad into a given container view.
 */
package com.tordazo.admob.banner

import android.app.Activity
import android.widget.FrameLayout

interface BannerAd {
    fun showBanner(activity: Activity, view: FrameLayout)
}
