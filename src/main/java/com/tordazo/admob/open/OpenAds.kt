/*
 * Shows an app-open ad each time the whole app comes to the foreground, using OpenAdLoader for the
 * ads. It registers for activity callbacks to track the activity an ad can be shown on, and for
 * process lifecycle events, whose ON_START runs showAdIfAvailable. When premium is off and
 * AvailableControl allows it, a ready ad gets a full-screen callback and is shown. Otherwise, and
 * after each dismissal or failed show, loading of all models starts again. Companion flags report
 * whether an ad is on screen and hold a short forced-stop window.
 */
package com.tordazo.admob.open

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.tordazo.admob.AvailableControl
import com.tordazo.admob.model.OpenModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenAds(private val myApplication: Application) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver {

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    companion object {
        /**
         * Shared across instances; true from onAdShowedFullScreenContent until the ad is dismissed
         * or fails to show.
         */
        var isShowing = false
        private var forcedStop = false

        val isForcedStop: Boolean
            get() = forcedStop
    }

    /**
     * Set by onActivityStarted and onActivityResumed, and cleared whenever any activity is
     * destroyed; while it is null, openComplete skips the show call.
     */
    internal var currentActivity: Activity? = null
    private val openAdLoader = OpenAdLoader(myApplication)
    /**
     * Coroutines run on the main thread, so the loader and show calls start there.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private val availableControl by lazy { AvailableControl(myApplication.applicationContext) }
    private var premium = false

    /**
     * A premium user is shown no app-open ad.
     */
    fun setPremium(premium: Boolean) {
        this.premium = premium
    }

    fun loadAllOpen() {
        openAdLoader.loadAllOpen()
    }

    private fun showAdIfAvailable(): Job {
        return scope.launch {
            Log.d("tagDataAds", "open showAdIfAvailable ")
            if (!premium && availableControl.openIsAvailable(currentActivity)) {
                openAdLoader.getLoadedOpen(object : OpenAdLoader.CallBack {
                    override fun openComplete(openModel: OpenModel) {
                        Log.d(
                            "tagDataAds",
                            "open openComplete ${openModel.priority} ${openModel.gmsId}"
                        )
                        val callback: FullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    // The model is marked as shown before isShowing is cleared and
                                    // a new round of loading begins.
                                    openAdLoader.adWasShowing(openModel)
                                    isShowing = false
                                    openAdLoader.loadAllOpen()
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    openAdLoader.adWasShowing(openModel)
                                    isShowing = false
                                    openAdLoader.loadAllOpen()
                                }

                                override fun onAdShowedFullScreenContent() {
                                    isShowing = true
                                }
                            }
                        openModel.appOpenAd?.fullScreenContentCallback = callback
                        Log.d("tagDataAdsRelease", "showAdIfAvailable Open ${openModel.gmsId}")
                        currentActivity?.let {
                            openModel.appOpenAd?.show(it)
                        }
                    }
                })
            } else {
                // Premium users and refused checks still start loading, so an ad can be ready for
                // a later foreground.
                openAdLoader.loadAllOpen()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Raises the shared forcedStop flag for 3000 ms; a call made during that window starts another
     * timer, and the earlier timer can clear the flag before the later one ends.
     */
    fun forceStop() {
        forcedStop = true
        scope.launch(Dispatchers.IO) {
            delay(3000)
            forcedStop = false
        }
    }
}
