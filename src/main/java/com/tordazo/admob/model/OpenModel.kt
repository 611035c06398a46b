/*
 * One app-open ad slot, empty while appOpenAd is null.
 */
package com.tordazo.admob.model

import com.google.android.gms.ads.appopen.AppOpenAd

data class OpenModel(
    val gmsId: String,
    val adType: AdType,
    val priority: AdPriority,
    var appOpenAd: AppOpenAd? = null
)
