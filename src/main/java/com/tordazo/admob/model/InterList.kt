/*
 * Keeps three interstitial models for a screen kind, one per priority, and treats a model as
 * loaded exactly when its interstitialAd is non-null. getForLoading and getNextForLoading pick
 * from models without an ad, and getForShow picks the first model with one. setLoaded writes a
 * load result back by gmsId, and setShowing clears the ad after display, which moves the model
 * back into the loading set.
 */
package com.tordazo.admob.model

data class InterList(
    val screen: Screen,
) {

    private val list: ArrayList<InterModel> = when (screen) {
        Screen.SPLASH -> {
            arrayListOf(
                InterModel(
                    "ca-app-pub-0000000000000000/2000000001",
                    AdType.INTER,
                    AdPriority.MAX,
                ),
                InterModel(
                    "ca-app-pub-0000000000000000/2000000002",
                    AdType.INTER,
                    AdPriority.MEDIUM,
                ),
                InterModel(
                    "ca-app-pub-0000000000000000/2000000003",
                    AdType.INTER,
                    AdPriority.LOW,
                )
            )
        }
        Screen.PRE_SCREEN -> {
            arrayListOf(
                InterModel(
                    "ca-app-pub-0000000000000000/3000000001",
                    AdType.INTER,
                    AdPriority.MAX,
                ),
                InterModel(
                    "ca-app-pub-0000000000000000/3000000002",
                    AdType.INTER,
                    AdPriority.MEDIUM,
                ),
                InterModel(
                    "ca-app-pub-0000000000000000/3000000003",
                    AdType.INTER,
                    AdPriority.LOW,
                )
            )
        }
        else -> {
            // Every screen other than SPLASH and PRE_SCREEN shares this set.
            arrayListOf(
                InterModel(
                    "ca-app-pub-0000000000000000/4000000001",
                    AdType.INTER,
                    AdPriority.MAX,
                ),
                InterModel(
                    "ca-app-pub-0000000000000000/4000000002",
                    AdType.INTER,
                    AdPriority.MEDIUM,
                ),
                InterModel(
                    "ca-app-pub-0000000000000000/4000000003",
                    AdType.INTER,
                    AdPriority.LOW,
                )
            )
        }
    }

    /**
     * Builds a new list in the stored order; it is empty once all three models hold an ad.
     */
    fun getForLoading(): ArrayList<InterModel> {
        sortByPriority()
        val data = arrayListOf<InterModel>()
        list.forEach { model ->
            if (model.interstitialAd == null) data.add(model)
        }
        return data
    }

    fun getFirstForLoad(): InterModel? {
        return getForLoading().firstOrNull()
    }

    /**
     * Null when no model has an ad yet.
     */
    fun getForShow(): InterModel? {
        sortByPriority()
        return list.firstOrNull {
            it.interstitialAd != null
        }
    }

    /**
     * With MAX, MEDIUM and LOW all unloaded, passing MEDIUM gives LOW and passing LOW gives null.
     * A model that already holds an ad is not in listData, so next stays null and null is
     * returned.
     */
    fun getNextForLoading(interModelParam: InterModel?): InterModel? {
        val listData = getForLoading()
        if (interModelParam == null) {
            return listData.firstOrNull()
        }

        var next: Int? = null
        listData.forEachIndexed { index, item ->
            if (item.gmsId == interModelParam.gmsId) {
                next = index + 1
            }
        }

        return next?.let { listData.getOrNull(it) }
    }

    private fun sortByPriority() {
        list.sortedBy { it.priority.id }
    }

    fun setLoaded(interModel: InterModel) {
        var i: Int? = null
        list.forEachIndexed { index, item ->
            if (item.gmsId == interModel.gmsId) {
                i = index
            }
        }
        // An unknown gmsId leaves i null, so the !! throws, and the catch prints it and leaves the
        // list unchanged.
        try {
            list[i!!] = interModel
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setShowing(interModel: InterModel) {
        var i: Int? = null
        // Clearing the ad first means getForShow skips this model and getForLoading offers it
        // again.
        interModel.interstitialAd = null
        list.forEachIndexed { index, item ->
            if (item.gmsId == interModel.gmsId) {
                i = index
            }
        }
        try {
            list[i!!] = interModel
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
