/*
 * Loads AdMob app-open ads for the models an OpenAdList hands out and reports each finished load
 * to registered listeners. getLoadedOpen returns a model that is ready to show, or starts
 * loadAllOpen when none is ready. loadAllOpen calls loadOpen once per model returned for loading.
 * A single in-flight flag, paired with its priority, gates new loads, and each outcome is written
 * back through setLoaded before runCallBackLoading runs.
 */
package com.tordazo.admob.open

import android.app.Application
import android.util.Log

import com.tordazo.admob.model.AdPriority
import com.tordazo.admob.model.OpenAdList
import com.tordazo.admob.model.OpenModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class OpenAdLoader(private val myApplication: Application) {

    /**
     * Set while an AppOpenAd.load is pending and cleared by both load outcomes; with
     * progressPriority it holds back a second load of the same priority.
     */
    internal var loadingInProgress = false
    private var progressPriority: AdPriority? = null
    internal val openAdList = OpenAdList()

    interface CallBack {
        fun openComplete(inter: OpenModel)
    }

    interface CallBackLoad {
        fun isLoaded(openModel: OpenModel, status: Boolean)
    }

    private var callback: CallBack? = null
    private val listCallBackLoad = arrayListOf<CallBackLoad>()
    private var callbackLoad: (openModel: OpenModel, status: Boolean) -> Unit = { openModel: OpenModel, status: Boolean -> }

    /**
     * The callback is answered at once only when the list has a model to show; with none ready it
     * gets no answer here and loading starts instead.
     */
    fun getLoadedOpen(callbackParma: CallBack) {
        callback = callbackParma
        val openModel = openAdList.getForShow()
        if (openModel != null) {
            callback?.openComplete(openModel)
            callback = null
        } else {
            loadAllOpen()
        }
    }

    fun adWasShowing(openModel: OpenModel) {
        openAdList.setShowing(openModel)
    }

    fun loadAllOpen(
        actionLoad: (openModel: OpenModel, status: Boolean) -> Unit = { openModel: OpenModel, status: Boolean -> }
    ) {
        // Each model gets its own listener, which passes every load result, for any model, to
        // actionLoad and unregisters itself once a result carries its own gmsId.
        openAdList.getForLoading().forEach { model ->
            loadOpen(model, object : CallBackLoad {
                override fun isLoaded(openModel: OpenModel, status: Boolean) {
                    actionLoad(openModel, status)
                    if (openModel.gmsId == model.gmsId) listCallBackLoad.remove(this)
                }
            })
        }
    }

    private fun loadOpen(openModel: OpenModel, callbackParma: CallBackLoad? = null) {

        Log.d("tagDataAds", "loadOpen ${openModel.priority} ${openModel.gmsId}")

        // The listener is added before the duplicate check, so a call that returns early still
        // hears the result of the load already running.
        if (callbackParma != null) {
            listCallBackLoad.add(callbackParma)
        }
        // Only an equal priority blocks; a call with another priority starts a second load and
        // replaces progressPriority.
        if (loadingInProgress && progressPriority == openModel.priority) {
            return
        }
        Log.d("tagDataAds", "start loadOpen ${openModel.priority} ${openModel.gmsId}")

        loadingInProgress = true
        progressPriority = openModel.priority

        AppOpenAd.load(
            myApplication,
            openModel.gmsId,
            getAdRequest(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    openModel.appOpenAd = ad
                    openAdList.setLoaded(openModel)
                    loadingInProgress = false
                    runCallBackLoading(openModel, true)

                    Log.d(
                        "tagDataAds",
                        "loadOpen onAdLoaded ${openModel.priority} ${openModel.gmsId}"
                    )
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    openModel.appOpenAd = null
                    // A failure also goes through setLoaded, with appOpenAd set to null, so the
                    // list sees both outcomes through the same call.
                    openAdList.setLoaded(openModel)
                    loadingInProgress = false
                    runCallBackLoading(openModel, false)
                }

            })

    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Every registered listener hears about every finished load, whichever model it was registered
     * for, until the load it was registered for has finished. A copy is walked, as listeners leave
     * the list or start another load.
     */
    internal fun runCallBackLoading(openModel: OpenModel, status: Boolean) {
        listCallBackLoad.toList().forEach {
            it.isLoaded(openModel, status)
        }
    }

}
