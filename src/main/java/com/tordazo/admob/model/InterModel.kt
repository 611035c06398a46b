/*
 * One interstitial unit; a non-null interstitialAd marks it as loaded and ready to show.
 */
package com.tordazo.admob.model

import com.google.android.gms.ads.interstitial.InterstitialAd

data class InterModel(
    val gmsId: String,
    val adType: AdType,
    val priority: AdPriority,
    var interstitialAd: InterstitialAd? = null,
)
