/*
 * Immutable record of one banner unit: its id, format and priority.
 */
package com.tordazo.admob.model

data class BannerModel(
    val gmsId: String,
    val adType: AdType,
    val priority: AdPriority,
)
