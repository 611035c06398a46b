package com.tordazo.admob

/**
 * Distinct Int values keep content rows and ad rows apart as view types.
 */
enum class ContentViewType(val value: Int) {
    /**Content view type*/
    VIEW_TYPE_CONTENT(0),

    /**Ads View Type*/
    VIEW_TYPE_ADS(1);
}
