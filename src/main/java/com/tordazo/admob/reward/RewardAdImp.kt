/*
 * Shows a rewarded ad on request and reports through a callback whether the user earned the
 * reward. requestReward checks availability first, then asks RewardAdLoader for a loaded ad. If
 * one is ready it is shown; otherwise a loading dialog and a six-second timeout start. Timeout,
 * dismissal and show failure all answer through action, guarded by the local isTimeOut flag.
 * Dismissal and failure also trigger a reload of all reward ads.
 */
package com.tordazo.admob.reward

import android.app.Activity
import android.content.Context
import android.util.Log
import com.tordazo.admob.AvailableControl
import com.tordazo.admob.DialogInterLoading
import com.tordazo.admob.model.RewardModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardAdImp(
    val context: Context
) : RewardAd {

    private val availableControl: AvailableControl by lazy {
        AvailableControl(context)
    }
    private val rewardAdLoader: RewardAdLoader by lazy {
        RewardAdLoader(context)
    }
    /**
     * Timeout coroutines run on the main thread under a Job owned by this instance, so they
     * outlive the suspend call that started them.
     */
    private val jobTimeOut: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + Job())
    }
    /**
     * Milliseconds to wait for an ad before giving up: 6000 ms, that is six seconds.
     */
    private val timeOutShort = 6000L
    /**
     * Held in a field so that both the timeout and a later rewardComplete can close the dialog
     * opened in loadedNotFound.
     */
    private var dialog: DialogInterLoading? = null

    // Closes the loading dialog and reports no reward if no ad shows up in time.
    private fun startTimeOut(adClose: (Boolean) -> Unit): Job {
        return jobTimeOut.launch {
            delay(timeOutShort)
            withContext(Dispatchers.Main) {
                dialog?.dismiss()
                adClose.invoke(false)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; true from the moment an ad appears until it is dismissed or
         * fails to show.
         */
        var isShowing = false
    }

    override suspend fun requestReward(
        activity: Activity,
        action: (Boolean) -> Unit
    ) {

        Log.d("tagDataAds", "requestReward")

        // Set to true only by the earned-reward listener passed to show, and read when the ad
        // closes.
        var rewardResult = false
        // Set once the timeout has answered, so an ad arriving later neither shows nor answers.
        var isTimeOut = false
        // Only assigned in loadedNotFound; it stays null when an ad was ready at once, and the
        // cancel calls below then do nothing.
        var timeOut: Job? = null

        // Without an available reward, premium users get true without seeing an ad, and everyone
        // else gets false.
        if (availableControl.isRewardAvailable()) {
            rewardAdLoader.getLoadedReward(object : RewardAdLoader.CallBack {
                override fun rewardComplete(rewardModel: RewardModel) {
                    Log.d(
                        "tagDataAds",
                        "requestReward rewardComplete ${rewardModel.priority} ${rewardModel.gmsId}"
                    )
                    // The dialog is closed even when the timeout has already answered.
                    dialog?.dismiss()
                    if (isTimeOut) return

                    rewardModel.rewardAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                isShowing = false
                                // This is true only if the user earned the reward before closing
                                // the ad.
                                if (!isTimeOut) action.invoke(rewardResult)
                                timeOut?.cancel()

                                // Whether the ad closed or failed, the model goes to setWasShowing
                                // and the ad set is reloaded for the next request.
                                rewardAdLoader.setWasShowing(rewardModel)
                                rewardAdLoader.loadAllReward()
                            }

                            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                super.onAdFailedToShowFullScreenContent(p0)
                                // A failed show never grants the reward, even if the listener had
                                // fired.
                                rewardResult = false
                                isShowing = false
                                timeOut?.cancel()

                                if (!isTimeOut) action.invoke(rewardResult)

                                rewardAdLoader.setWasShowing(rewardModel)
                                rewardAdLoader.loadAllReward()
                            }

                            override fun onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent()
                                isShowing = true
                                // Stops this request's timeout so it cannot close the dialog or
                                // report false while the ad is visible.
                                timeOut?.cancel()

                            }
                        }

                    Log.d(
                        "tagDataAdsRelease", "requestReward ${rewardModel.gmsId}"
                    )

                    // The listener only records the result, which is delivered on dismissal.
                    rewardModel.rewardAd?.show(activity) {
                        rewardResult = true
                    }
                }

                override fun loadedNotFound() {
                    Log.d("tagDataAds", "requestReward loadedNotFound")

                    // This answers false after six seconds unless an ad shows first and cancels
                    // it.
                    timeOut = startTimeOut {
                        isTimeOut = true
                        action(it)
                    }

                    dialog = DialogInterLoading(activity)
                    dialog?.show()
                }
            })
        } else if (availableControl.isPrem()) {
            action.invoke(true)
        } else {
            action.invoke(false)
        }
    }

    override suspend fun loadAllReward() {
        rewardAdLoader.loadAllReward()
    }
}
