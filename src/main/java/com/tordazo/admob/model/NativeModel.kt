/*
 * One native ad slot; data-class equality also compares the mutable isShowing and nativeAd.
 */
package com.tordazo.admob.model

import com.google.android.gms.ads.nativead.NativeAd

data class NativeModel(
    val gmsId: String,
    val adType: AdType,
    val priority: AdPriority,
    var isShowing: Boolean = false,
    var nativeAd: NativeAd? = null
)
