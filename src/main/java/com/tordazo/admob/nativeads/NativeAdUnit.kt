/*
 * Declares how native ads are loaded and shown into a FrameLayout of an Activity. There are
 * separate entry points for the translator and pre-screen, each with a nullable small flag that
 * defaults to false.
 */
package com.tordazo.admob.nativeads

import android.app.Activity
import android.widget.FrameLayout

interface NativeAdUnit {
    suspend fun loadAllNative()

    suspend fun showNative(
        activity: Activity,
        view: FrameLayout,
        small: Boolean? = false
    )

    suspend fun showNativeTranslator(
        activity: Activity,
        view: FrameLayout,
        small: Boolean? = false
    )

    suspend fun showNativePreScreen(
        activity: Activity,
        view: FrameLayout,
        small: Boolean? = false
    )
}
