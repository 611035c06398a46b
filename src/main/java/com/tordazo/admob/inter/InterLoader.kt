package com.tordazo.admob.inter

import android.content.Context
import android.util.Log
import com.tordazo.admob.model.AdPriority
import com.tordazo.admob.model.InterList
import com.tordazo.admob.model.InterModel
import com.tordazo.admob.model.Screen
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Loads and hands out interstitials for one screen. All ad state lives in interList, which is
 * chosen by screen.
 */
class InterLoader(
    val context: Context,
    private val screen: Screen,
) {

    private var callback: CallBack? = null

    /**
     * True while any request runs. progressPriority holds the priorities whose request is running,
     * and blocks a second request for one of them.
     */
    internal var loadingInProgress = false

    private val progressPriority = hashSetOf<AdPriority>()

    internal val interList = InterList(this.screen)

    /**
     * Every loadInter call that has a callback appends it here, and every load result is delivered
     * to all entries. An entry leaves once the load it was registered for has a result.
     */
    private val listCallBackLoad = ArrayList<CallBackLoad>()

    interface CallBackLoad {
        fun isLoaded(inter: InterModel, status: Boolean)
    }

    interface CallBack {
        fun interComplete(inter: InterModel)
        fun loadedNotFound()
    }

    private var callbackLoad: ((data: InterModel, status: Boolean) -> Unit) = { data, status -> }

    //For Showing-------------------------

    fun getLoadedInter(callbackParma: CallBack) {
        // Replaces any earlier caller, so only the latest one can get interComplete.
        callback = callbackParma
        val interLoaded = interList.getForShow()
        if (interLoaded == null) {
            // Reported at once, before loading starts. The same caller may still get interComplete
            // later.
            callback?.loadedNotFound()
            loadAllInter { interModel, isLoad ->
                if (isLoad) {
                    // The first successful load wins, and clearing callback stops later loads from
                    // delivering again. Failed loads are not reported here.
                    callback?.interComplete(interModel)
                    callback = null
                }
            }
        } else {
            callback?.interComplete(interLoaded)
            callback = null
        }
    }

    fun interWasShowing(interModel: InterModel) {
        interList.setShowing(interModel)
    }

    //For Loading
    fun loadAllInter(actionLoad: ((data: InterModel, status: Boolean) -> Unit) = { a, b -> }) {
        // Only models without an ad, so loaded ones are not requested again.
        val list = interList.getForLoading()
        // Different priorities do not block each other, so all unloaded models load at the same
        // time.
        list.forEach {
            loadInter(it, object : CallBackLoad {
                override fun isLoaded(inter: InterModel, status: Boolean) {
                    actionLoad.invoke(inter, status)
                    if (inter.gmsId == it.gmsId) listCallBackLoad.remove(this)
                }
            })
        }

    }

    private fun loadInter(interModel: InterModel, callbackParma: CallBackLoad? = null) {
        Log.d("tagDataAds", "loadInter ${interModel.priority}")
        if (callbackParma != null) {
            listCallBackLoad.add(callbackParma)
        }
        // Skips a duplicate request for the priority already loading. The callback is still
        // registered above.
        if (interModel.priority in progressPriority) {
        } else {
            Log.d("tagDataAds", "start loadInter ${interModel.priority}")
            loadingInProgress = true
            progressPriority += interModel.priority
            InterstitialAd.load(
                context,
                interModel.gmsId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // Stored even on failure, so the model stays in getForLoading for a later
                        // retry.
                        interModel.interstitialAd = null
                        interList.setLoaded(interModel)
                        progressPriority -= interModel.priority
                        loadingInProgress = progressPriority.isNotEmpty()
                        runCallBackLoading(interModel, false)
                        Log.d(
                            "tagDataAds",
                            " onAdFailedToLoad ${interModel.priority}  ${loadAdError.code}"
                        )
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        super.onAdLoaded(interstitialAd)
                        interModel.interstitialAd = interstitialAd
                        interList.setLoaded(interModel)
                        progressPriority -= interModel.priority
                        loadingInProgress = progressPriority.isNotEmpty()
                        runCallBackLoading(interModel, true)
                        Log.d(
                            "tagDataAds",
                            " onAdLoaded ${interModel.priority}"
                        )
                    }
                },
            )
        }
    }

    internal fun runCallBackLoading(interModel: InterModel, status: Boolean) {
        // Each result reaches every registered callback. With three unloaded models, one
        // loadAllInter registers three wrappers of the same action, so that action runs up to
        // three times per result. A copy is walked, as callbacks leave the list or add to it.
        listCallBackLoad.toList().forEach {
            it.isLoaded(interModel, status)
        }
    }
}
