/*
 * Exposes an integer view type that a RecyclerView adapter can read for each item.
 */
package com.tordazo.admob

interface RecyclerViewItem {
    val itemViewType: Int
}
