/*
 * Pairs a FrameLayout with an optional small flag, null by default.
 */
package com.tordazo.admob.model

import android.widget.FrameLayout

data class NativeAdItem(
    val layoutResLayout: FrameLayout,
    val small: Boolean? = null
)
