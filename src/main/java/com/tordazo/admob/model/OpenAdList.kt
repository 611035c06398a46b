/*
 * Keeps three app-open ad slots, MAX, MEDIUM and LOW in list order, and tracks which ones hold an
 * AppOpenAd. getForLoading lists the empty slots, and setLoaded stores a loaded model by gmsId.
 * getForShow gives the first filled slot, and setShowing empties it so the next loading round
 * refills it.
 */
package com.tordazo.admob.model

class OpenAdList {

    private val list = arrayListOf(
        OpenModel("ca-app-pub-0000000000000000/0000000010", AdType.OPEN, AdPriority.MAX),
        OpenModel("ca-app-pub-0000000000000000/0000000011", AdType.OPEN, AdPriority.MEDIUM),
        OpenModel("ca-app-pub-0000000000000000/0000000012", AdType.OPEN, AdPriority.LOW)
    )

    fun getForLoading(): ArrayList<OpenModel> {
        sortByPriority()
        val adList = arrayListOf<OpenModel>()
        list.forEach {
            if (it.appOpenAd == null) {
                adList.add(it)
            }
        }
        return adList
    }

    fun getForShow(): OpenModel? {
        sortByPriority()
        list.forEach {
            if (it.appOpenAd != null) {
                return it
            }
        }
        return null
    }

    private fun sortByPriority() {
        list.sortedBy { it.priority.id }
    }

    fun setLoaded(openModel: OpenModel) {
        var index: Int? = null
        list.forEachIndexed { i, item ->
            if (item.gmsId == openModel.gmsId) {
                index = i
            }
        }
        try {
            // An unknown gmsId leaves index null, so !! throws and the catch prints it, leaving
            // the list unchanged.
            list[index!!] = openModel
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setShowing(openModel: OpenModel) {
        var index: Int? = null
        // Cleared before the lookup, so the argument loses its ad even when its gmsId matches no
        // slot.
        openModel.appOpenAd = null
        list.forEachIndexed { i, item ->
            if (item.gmsId == openModel.gmsId) {
                index = i
            }
        }
        try {
            list[index!!] = openModel
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
