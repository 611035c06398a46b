/*
 * Shows interstitial ads through one private path. That path checks availability with a
 * probability, starts a timeout, and asks one of three screen-specific loaders for a loaded ad.
 * When an ad arrives before the timeout, full-screen callbacks are attached and the ad is shown.
 * Dismissal or a failed show runs adClose, reports the ad to its loader and reloads all loaders.
 * When the loader reports nothing loaded, an optional loading dialog appears, which the arriving
 * ad or the timer dismisses. All calls share the dialog slot and the timeout scope.
 */
package com.tordazo.admob.inter

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.core.os.bundleOf

import com.tordazo.admob.AvailableControl
import com.tordazo.admob.DialogInterLoading
import com.tordazo.admob.model.InterModel
import com.tordazo.admob.model.Screen
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InterAdImp constructor(val context: Context) :
    InterAd {

    /**
     * Lazy, so each loader is built on first use; loadAllInter forces all three.
     */
    private val interLoaderPreScreen by lazy { InterLoader(context, Screen.PRE_SCREEN) }
    private val interLoader by lazy { InterLoader(context, Screen.ALL) }
    private val interLoaderSplash by lazy { InterLoader(context, Screen.SPLASH) }
    private val availableControl by lazy {
        AvailableControl(
            context
        )
    }
    /**
     * One scope holds every pending timeout; each call cancels only its own timer.
     */
    private val jobTimeOut by lazy {
        CoroutineScope(
            Dispatchers.Main + Job()
        )
    }
    /**
     * One slot for all calls: a newer dialog replaces the reference, so an older one is no longer
     * dismissed from here.
     */
    private var dialog: DialogInterLoading? = null
    /**
     * Milliseconds: 3 s for the probability-based calls that show a dialog, 6 s for the
     * when-loaded calls that don't.
     */
    private val timeOutShort = 3000L
    private val timeOutSplash = 6000L

    override suspend fun showInterstitial(
        activity: Activity,
        probability: Int,
        adClose: () -> Unit
    ) {
        showInter(activity, probability, adClose, interLoader, true, timeOutShort)
    }

    override suspend fun showInterstitialPreScreen(
        activity: Activity,
        probability: Int,
        adClose: () -> Unit
    ) {
        showInter(activity, probability, adClose, interLoaderPreScreen, true, timeOutShort)
    }

    override suspend fun showInterWhenLoadedSplash(context: Activity, adClose: () -> Unit) {
        showInter(context, 100, adClose, interLoaderSplash, false, timeOutSplash)
    }

    override suspend fun showInterWhenLoaded(context: Activity, adClose: () -> Unit) {
        showInter(context, 100, adClose, interLoader, false, timeOutSplash)
    }

    private suspend fun showInter(
        activity: Activity,
        probability: Int,
        adClose: () -> Unit,
        interLoader: InterLoader,
        isShowDialog: Boolean,
        timeOut: Long
    ) {
        // When the check fails, the else branch clears the showing flag and runs adClose at once
        // without touching any loader.
        if (availableControl.isInterAvailable(probability)) {
            // Captured by the timer and the callbacks below; only the timer sets it.
            var isTimeOut = false
            // The timer starts before the ad is requested. If it fires first, adClose has already
            // run: the late ad is not shown, and an ad already on its way does not call it again.
            val timer = startTimeOut(adClose, timeOut) {
                isTimeOut = true
            }

            interLoader.getLoadedInter(object : InterLoader.CallBack {
                override fun interComplete(inter: InterModel) {
                    dialog?.dismiss()
                    // Example with the 3 s timeout: an ad delivered at 3.5 s finds adClose already
                    // run, so the dialog is closed but the ad is not shown.
                    if (isTimeOut) return;
                    inter.interstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                InterAd.interIsShowing = false
                                if (!isTimeOut) adClose()
                                // Dismissal and failure both report the ad to its loader, then
                                // reload every loader for the next request.
                                interLoader.interWasShowing(inter)
                                loadAllInter()
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Stops this call's timer so adClose is not called while the ad
                                // is on screen.
                                timer.cancel()
                                super.onAdShowedFullScreenContent()
                                InterAd.interIsShowing = true
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                InterAd.interIsShowing = false
                                // A failed show never reaches onAdShowedFullScreenContent, so the
                                // timer is cancelled here instead.
                                timer.cancel()
                                if (!isTimeOut) adClose()
                                interLoader.interWasShowing(inter)
                                loadAllInter()
                            }

                            override fun onAdClicked() {
                                super.onAdClicked()
                                FirebaseAnalytics.getInstance(context).logEvent(
                                    "custom_ad_click",
                                    bundleOf("adType" to "Interstitial")
                                )
                            }

                        }
                    Log.d("tagDataAdsRelease", "showInter ${inter.gmsId}")
                    // If interstitialAd is null, nothing is shown and the still-running timer is
                    // what eventually runs adClose.
                    inter.interstitialAd?.show(activity)
                    Log.d("tagDataAds", inter.priority.toString())
                }

                override fun loadedNotFound() {
                    if (isShowDialog) {
                        dialog = DialogInterLoading(activity)
                        dialog?.show()
                    }
                }
            })

        } else {
            InterAd.interIsShowing = false
            adClose.invoke()
        }
    }

    override fun loadAllInter() {
        // Each call gets a fresh scope on the main thread; loads start with splash, then
        // pre-screen, then the general loader.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            interLoaderSplash.loadAllInter()
            interLoaderPreScreen.loadAllInter()
            interLoader.loadAllInter()
        }
    }

    // Closes the ad flow if no interstitial was shown within the given time
    private fun startTimeOut(adClose: () -> Unit, timeOut: Long, actionTimeOut: () -> Unit): Job {
        return jobTimeOut.launch {
            // The flag is cleared as soon as the timer starts, before the delay.
            InterAd.interIsShowing = false
            delay(timeOut)
            // After the delay, on the main thread: dismiss any dialog, run adClose, then mark the
            // call as timed out.
            withContext(Dispatchers.Main) {
                dialog?.dismiss()
                adClose.invoke()
                actionTimeOut.invoke()
            }
        }
    }
}
