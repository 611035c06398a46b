/*
 * Loads and hands out native ads for one Screen through a per-screen NativeAdList. Requests go
 * through loadNative, which registers a result callback and starts an AdLoader request only when
 * LoadStack shows no load in flight for that gmsId. Every load result, success or failure, updates
 * the model and the list, then runs every callback still registered in the shared
 * listCallBackLoad. getLoadedNative builds on loadAllNative to deliver one ready ad.
 */
package com.tordazo.admob.nativeads

import android.content.Context
import android.util.Log
import com.tordazo.admob.model.NativeAdList
import com.tordazo.admob.model.NativeModel
import com.tordazo.admob.model.Screen
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdLoader(val context: Context, private val screen: Screen) {

    /**
     * Decides which models are ready to show and which need loading; every load result is reported
     * back to it through setLoaded.
     */
    private val nativeAdList = NativeAdList(screen)

    /**
     * Shared by all loads in flight, so each registered callback hears every result, not only the
     * one it waits for.
     */
    private var listCallBackLoad = arrayListOf<CallBackLoad>()

    /**
     * Keeps two requests for the same gmsId from running at once.
     */
    private val loadStack by lazy {
        LoadStack()
    }

    /**
     * Returns a preloaded ad at once when getForShow has one. Otherwise it starts loadAllNative
     * and delivers only the first successful result, because the captured callback is nulled after
     * that. Failures are ignored, so the callback may never be called.
     */
    suspend fun getLoadedNative(callbackParma: CallBack?) {
        var callback: CallBack? = callbackParma
        Log.d("tagDataAds", "call getLoadedNative")
        val nativeModel = nativeAdList.getForShow()
        if (nativeModel != null) {
            Log.d("tagDataAds", "preload native not null")
            callback?.nativeComplete(nativeModel)
            callback = null
        } else {
            Log.d("tagDataAds", "preload native null")
            loadAllNative { adItem, status ->
                if (status) {
                    callback?.nativeComplete(adItem)
                    callback = null
                }
            }
        }
    }

    /**
     * Callbacks stay registered in listCallBackLoad until the load each was registered for has a
     * result, so actionLoad also hears the other loads that finish meanwhile.
     */
    suspend fun loadAllNative(actionLoad: (NativeModel, Boolean) -> Unit = { _, _ -> }) {
        Log.d("tagDataAds", "call load AllNative Native")
        // If models A and B are loading and B finishes first, A's callback sees B's result with
        // actionLoad but stays registered until A's own result arrives.
        nativeAdList.getForLoading().forEach {
            loadNative(it, object : CallBackLoad {
                override fun isLoaded(
                    nativeModel: NativeModel,
                    status: Boolean
                ) {
                    Log.d("tagDataAds", "callback isLoaded ${nativeModel.gmsId}")
                    actionLoad(nativeModel, status)
                    // Matching by gmsId also handles a load that was already in flight: the
                    // callback waits for that load's result.
                    if (nativeModel.gmsId == it.gmsId) listCallBackLoad.remove(this)
                }
            })
        }
    }

    fun setShowing(nativeModel: NativeModel) {
        nativeAdList.setShowing(nativeModel)
    }

    private suspend fun loadNative(
        nativeModel: NativeModel,
        callbackParma: CallBackLoad? = null
    ) {
        Log.d(
            "tagDataAds",
            "call load Native ${nativeModel.priority} ${nativeModel.gmsId}"
        )
        // The callback is registered before the stack check, so it still hears the result when a
        // load for this id is already running.
        callbackParma?.let { callback ->
            this.listCallBackLoad.add(callback)
        }
        if (loadStack.checkStack(nativeModel)) {
            Log.d(
                "tagDataAds",
                "start load Native ${nativeModel.priority} ${nativeModel.gmsId}"
            )
            // Marked before the request starts, so a second call for the same id only registers
            // its callback.
            loadStack.addInStack(nativeModel)
            val adLoader = AdLoader.Builder(context, nativeModel.gmsId)
                .forNativeAd { nativeAd ->
                    Log.d("tagDataAds", "OnAdLoaded Native ${nativeModel.gmsId}")
                    nativeModel.nativeAd = nativeAd
                    // A fresh ad, not shown yet, even in a slot shown before.
                    nativeModel.isShowing = false
                    nativeAdList.setLoaded(nativeModel)
                    runCallBackLoading(nativeModel, true)
                    // Cleared only after the callbacks run, so a load of the same id requested
                    // from inside a callback is not started.
                    loadStack.removeFromStack(nativeModel)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(
                            "tagDataAds",
                            "onAdFailedToLoad Native ${nativeModel.gmsId} ${adError.code}"
                        )
                        // On failure the model still goes to setLoaded, with a null ad, and the
                        // callbacks get false.
                        nativeModel.nativeAd = null
                        nativeAdList.setLoaded(nativeModel)
                        runCallBackLoading(nativeModel, false)
                        loadStack.removeFromStack(nativeModel)
                    }
                })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    private fun runCallBackLoading(nativeModel: NativeModel, status: Boolean) {
        // A copy is walked, as callbacks leave the list once their own load has a result.
        listCallBackLoad.toList().forEach {
            it.isLoaded(nativeModel, status)
        }
    }

    /**
     * Called for every load result while registered; status is true only when an ad arrived.
     */
    interface CallBackLoad {
        fun isLoaded(nativeModel: NativeModel, status: Boolean)
    }

    /**
     * Receives one model that is ready to show.
     */
    interface CallBack {
        fun nativeComplete(nativeModel: NativeModel)
    }
}
