/*
 * Declares awaitable interstitial-ad operations that each take an activity and a close callback.
 */
package com.tordazo.admob.inter

import android.app.Activity

interface InterAd {
    suspend fun showInterstitial(activity: Activity, probability: Int = 0, adClose: () -> Unit)
    suspend fun showInterstitialPreScreen(activity: Activity, probability: Int = 0, adClose: () -> Unit)
    suspend fun showInterWhenLoadedSplash(context: Activity, adClose: () -> Unit)
    suspend fun showInterWhenLoaded(context: Activity, adClose: () -> Unit)
    fun loadAllInter()

    companion object {
        // A single flag shared by every instance; InterAdImp's show callbacks and timer set and
        // clear it.
        var interIsShowing = false
    }


}
