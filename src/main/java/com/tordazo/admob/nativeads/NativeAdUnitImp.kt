/*
 * Shows Google Mobile Ads native ads inside a caller's FrameLayout, with one NativeAdLoader per
 * screen group. Each show call first checks AvailableControl. It then picks a small or big layout,
 * taken from the flag or from the frame's measured height, inflates it, and asks the chosen loader
 * for a loaded ad. When the loader's callback delivers an ad, the ad is marked as showing, bound
 * to the NativeAdView on the main thread, and only then put into the frame. Delivered ads are kept
 * in nativeAdList, which drops its oldest entry once it holds more than ten.
 */
package com.tordazo.admob.nativeads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tordazo.admob.AvailableControl
import com.tordazo.admob.R
import com.tordazo.admob.model.NativeModel
import com.tordazo.admob.model.Screen
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Keeps the given Context for the object's whole lifetime; AvailableControl and the three loaders
 * are built from it lazily, on first use.
 */
@SuppressLint("StaticFieldLeak")
class NativeAdUnitImp (val context: Context) : NativeAdUnit {

    private val availableControl: AvailableControl by lazy {
        AvailableControl(context)
    }

    /**
     * Serves showNative and is also the first loader told about shown ads in destroyNative.
     */
    private val nativeAdLoader : NativeAdLoader  by lazy {
        NativeAdLoader(context, Screen.ALL)
    }

    private val nativeAdLoaderPreScreen : NativeAdLoader  by lazy {
        NativeAdLoader(context, Screen.PRE_SCREEN)
    }

    private val nativeAdLoaderTranslator : NativeAdLoader  by lazy {
        NativeAdLoader(context, Screen.TRANSLATOR)
    }

    /**
     * Holds delivered ads, nulls included; createNativeAd reads the last entry right after adding
     * to it.
     */
    private val nativeAdList: ArrayList<NativeAd?> = arrayListOf()


    override suspend fun showNative(act: Activity, frameNative: FrameLayout, small: Boolean?) {
        showNative(act, frameNative, small, nativeAdLoader)

    }

    override suspend fun showNativePreScreen(act: Activity, frameNative: FrameLayout, small: Boolean?) {
        showNative(act, frameNative, small, nativeAdLoaderPreScreen)
    }

    override suspend fun showNativeTranslator(act: Activity, frameNative: FrameLayout, small: Boolean?) {
        showNative(act, frameNative, small, nativeAdLoaderTranslator)
    }

    /**
     * When native ads are unavailable, the frame is emptied and made INVISIBLE, so it keeps its
     * space in the layout, and no loader is asked for an ad.
     */
    private suspend fun showNative(act: Activity, frameNative: FrameLayout, small: Boolean?, natAdLoader : NativeAdLoader){
        Log.d("tagDataAds", "showNative call ${act.localClassName}")
        if (!availableControl.isNativeAvailable()) {
            frameNative.removeAllViews()
            frameNative.visibility = View.INVISIBLE
            return
        }

        // A null flag suspends until the frame has been laid out, so the size decision rests on
        // its real height.
        val layoutId = when (small) {
            null -> getLayoutRes(frameNative)
            true -> R.layout.navive_ad_small
            false -> R.layout.navive_ad_big
        }

        val adView = LayoutInflater.from(act)
            .inflate(layoutId, frameNative, false) as ConstraintLayout

        val unifiedNativeAdView: NativeAdView = adView.findViewById(R.id.unifiedNativeAdView)

        // The frame's old content is replaced only inside this callback, so it stays on screen
        // until a new ad has been bound; if no ad comes, the frame is left as it was.
        createNativeAd(natAdLoader, unifiedNativeAdView) {
            // Only an explicit false wraps the ad in holder_f; a big layout chosen by height is
            // added directly.
            if (small == false) {
                val holder = LayoutInflater.from(act)
                    .inflate(R.layout.holder_f, frameNative, false) as ConstraintLayout
                holder.addView(adView)
                frameNative.removeAllViews()
                frameNative.addView(holder)
                frameNative.visibility = View.VISIBLE
            } else {
                frameNative.removeAllViews()
                frameNative.addView(adView)
                frameNative.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Pre-screen and translator loaders are started before the general one, each awaited in turn.
     */
    override suspend fun loadAllNative() {
        nativeAdLoaderPreScreen.loadAllNative()
        nativeAdLoaderTranslator.loadAllNative()
        nativeAdLoader.loadAllNative()
    }

    private suspend fun createNativeAd(nativeAdLoader : NativeAdLoader, adLayout: NativeAdView, onCreated: () -> Unit){
        nativeAdLoader.getLoadedNative(object : NativeAdLoader.CallBack {
            override fun nativeComplete(nativeModel: NativeModel) {
                Log.d("tagDataAds", "callback getLoadedNative ${nativeModel.gmsId}")
                // Taken at once, so a second slot asking meanwhile gets another ad.
                nativeAdLoader.setShowing(nativeModel)
                // View work needs the main thread; each delivery gets its own new scope, which
                // nothing here cancels.
                CoroutineScope(Dispatchers.Main + Job()).launch {
                    nativeAdList.add(nativeModel.nativeAd)
                    val ad = nativeAdList.last()
                    if (ad != null) {
                        destroyNative(nativeModel)
                        Log.d("tagDataAdsRelease", "populateUnifiedNativeAdView ${nativeModel.gmsId}")
                        populateUnifiedNativeAdView(ad, adLayout)
                        onCreated()
                    } else {
                        // A delivered model without an ad shows nothing and makes that loader
                        // start loading again.
                        nativeAdLoader.loadAllNative()
                    }
                }
            }
        })
    }

    /**
     * Binds the ad's text and first image to the views found by id, then registers the ad with
     * setNativeAd last, after every asset view has been assigned.
     */
    internal fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {

        // Set other ad assets.
        val callToAction = adView.findViewById<View>(R.id.nativeButton)
        val callToActionText = adView.findViewById<TextView>(R.id.callToActionText)
        val adHeadline = adView.findViewById<View>(R.id.nativeHeadline);
        val nativeBody = adView.findViewById<View>(R.id.nativeBody);
        val nativeIcon = adView.findViewById<View>(R.id.nativeIcon);
        val adMedia = adView.findViewById<MediaView>(R.id.nativeMedia)
        if (callToActionText != null) {
            callToActionText.text = nativeAd.callToAction
        }
        adView.callToActionView = callToAction
        adView.headlineView = adHeadline
        adView.bodyView = nativeBody
        adView.imageView = nativeIcon

        // The media view is set only when the inflated layout has one, so layouts without media
        // still work.
        if (adMedia != null) {
            adView.mediaView = adMedia
            adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        }


        (adView.headlineView as TextView).text = nativeAd.headline

        // A missing body stays INVISIBLE to keep the layout's spacing, while a missing image below
        // uses GONE and gives up its space.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }




        if (nativeAd.images.size == 0) {
            adView.imageView?.visibility = View.GONE
        } else {
            (adView.imageView as ImageView).setImageDrawable(
                    nativeAd.images[0].drawable)
            adView.imageView?.visibility = View.VISIBLE
        }

        // Call the NativeAdView's setNativeAd method to register the
        // NativeAdObject.
        adView.setNativeAd(nativeAd)
    }

    /**
     * The model is marked as showing in all three loaders, whichever one served it.
     */
    internal fun destroyNative(nativeModel: NativeModel){
        nativeAdLoader.setShowing(nativeModel)
        nativeAdLoaderPreScreen.setShowing(nativeModel)
        nativeAdLoaderTranslator.setShowing(nativeModel)
        try {
            // The list grows by one per delivery, so this single removal keeps it at ten after the
            // eleventh add.
            if (nativeAdList.size > 10) {
                nativeAdList.removeAt(0)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Resumes with a layout id after the frame's next global layout; the listener removes itself,
     * so it fires only once.
     */
    @SuppressLint("ClickableViewAccessibility")
    private suspend fun getLayoutRes(frameNative: FrameLayout): Int = suspendCancellableCoroutine { cont ->
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                Log.d("tagDataAds", "onGlobalLayout getLayoutRes")
                frameNative.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // set layout native type
                val heightThreshold = (230 * context.resources.displayMetrics.density).toInt()
                if (frameNative.height < heightThreshold) {
                    cont.resume(R.layout.navive_ad_small) {
                        frameNative.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                } else {
                    cont.resume(R.layout.navive_ad_big) {
                        frameNative.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        }

        frameNative.viewTreeObserver.addOnGlobalLayoutListener(listener)

        // If the caller is cancelled before layout happens, the listener is removed so it never
        // resumes a dead continuation.
        cont.invokeOnCancellation {
            frameNative.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }



}
