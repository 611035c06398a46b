/*
 * Contract for showing a rewarded ad and preloading reward ads.
 */
package com.tordazo.admob.reward

import android.app.Activity

interface RewardAd {
    suspend fun requestReward(
        activity: Activity,
        action: (Boolean) -> Unit
    )

    suspend fun loadAllReward()
}
