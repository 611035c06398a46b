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

    private val nativeAdList = NativeAdList(screen)

    private var listCallBackLoad = arrayListOf<CallBackLoad>()

    private val loadStack by lazy {
        LoadStack()
    }

    /**
     * Hands the callback at most one model: a ready one, else the first successful load; failed
     * loads are ignored.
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
     * Callbacks stay registered in listCallBackLoad, so actionLoad also fires for results of later
     * loads, not just these.
     */
    suspend fun loadAllNative(actionLoad: (NativeModel, Boolean) -> Unit = { _, _ -> }) {
        Log.d("tagDataAds", "call load AllNative Native")
        nativeAdList.getForLoading().forEach {
            loadNative(it, object : CallBackLoad {
                override fun isLoaded(
                    nativeModel: NativeModel,
                    status: Boolean
                ) {
                    Log.d("tagDataAds", "callback isLoaded ${nativeModel.gmsId}")
                    actionLoad(nativeModel, status)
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
        // Registered even when this id is already loading, so the caller still gets the pending
        // load's result.
        callbackParma?.let { callback ->
            this.listCallBackLoad.add(callback)
        }
        // Skips starting a second request while one for the same gmsId is in flight.
        if (loadStack.checkStack(nativeModel)) {
            Log.d(
                "tagDataAds",
                "start load Native ${nativeModel.priority} ${nativeModel.gmsId}"
            )
            loadStack.addInStack(nativeModel)
            val adLoader = AdLoader.Builder(context, nativeModel.gmsId)
                .forNativeAd { nativeAd ->
                    Log.d("tagDataAds", "OnAdLoaded Native ${nativeModel.gmsId}")
                    nativeModel.nativeAd = nativeAd
                    // The list is updated before callbacks run, so they see the model as loaded;
                    // the pending entry is cleared last.
                    nativeAdList.setLoaded(nativeModel)
                    runCallBackLoading(nativeModel, true)
                    loadStack.removeFromStack(nativeModel)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(
                            "tagDataAds",
                            "onAdFailedToLoad Native ${nativeModel.gmsId} ${adError.code}"
                        )
                        // A failed model is still passed to setLoaded, with no ad attached.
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
        listCallBackLoad.forEach {
            it.isLoaded(nativeModel, status)
        }
        // Keep at most 50 registered callbacks
        try {
            if (listCallBackLoad.size > 50)
                // Removes from the end, so the 50 oldest callbacks survive; e.g. size 53 drops
                // indices 52, 51, 50.
                for (i in listCallBackLoad.size - 1 downTo 50) {
                    listCallBackLoad.removeAt(i)
                }
        } catch (e: Exception) {
        }
    }

    interface CallBackLoad {
        fun isLoaded(nativeModel: NativeModel, status: Boolean)
    }

    interface CallBack {
        fun nativeComplete(nativeModel: NativeModel)
    }
}
