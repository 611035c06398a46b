/*
 * Holds three banner unit ids, one per priority, in declaration order from MAX to LOW. getItem
 * returns the first entry, and getNext walks from a given id to the entry after it; both call
 * sortByPriority before reading the list.
 */
package com.tordazo.admob.model

class BannerList {

    private val list = arrayListOf(
        BannerModel(
            "ca-app-pub-0000000000000000/1000000001",
            AdType.BANNER,
            AdPriority.MAX,
        ),
        BannerModel(
            "ca-app-pub-0000000000000000/1000000002",
            AdType.BANNER,
            AdPriority.MEDIUM,
        ),
        BannerModel(
            "ca-app-pub-0000000000000000/1000000003",
            AdType.BANNER,
            AdPriority.LOW,
        )
    )

    fun getItem(): BannerModel? {
        sortByPriority()
        return list.firstOrNull()
    }

    /**
     * Returns the id after gmsId. A null or unknown id gives the first entry, and the last entry
     * gives null.
     */
    fun getNext(gmsId: String?): String? {
        sortByPriority()
        var i = 0
        // The index after the last match is kept; for the MEDIUM id i becomes 2 and the LOW id is
        // returned.
        list.forEachIndexed { index, item ->
            if (gmsId == item.gmsId) {
                i = index + 1
            }
        }
        // After the LOW id i is 3, past the end, so the lookup throws and the catch turns it into
        // null.
        return try {
            list[i].gmsId
        } catch (e: Exception) {
            null
        }
    }


    private fun sortByPriority() {
        list.sortedBy { it.priority.id }
    }
}
