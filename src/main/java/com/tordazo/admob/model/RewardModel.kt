/*
 * Holds a rewarded interstitial ad unit's id, type and priority, plus its loaded ad once set.
 */
package com.tordazo.admob.model

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

data class RewardModel(
    val gmsId: String,
    val adType: AdType,
    val priority: AdPriority,
    var rewardAd: RewardedInterstitialAd? = null
)
