/*
 * Keeps three rewarded ad slots, MAX, MEDIUM and LOW in list order, and tracks which ones hold a
 * rewardAd. getForLoading lists the empty slots, and setLoaded puts a loaded model back by gmsId.
 * getForShow returns the first filled slot, and setShowing empties it so a later loading round
 * picks it up again.
 */
package com.tordazo.admob.model

class RewardList {

    private val list = arrayListOf(
        RewardModel("ca-app-pub-0000000000000000/0000000013", AdType.REWARD, AdPriority.MAX),
        RewardModel("ca-app-pub-0000000000000000/0000000014", AdType.REWARD, AdPriority.MEDIUM),
        RewardModel("ca-app-pub-0000000000000000/0000000015", AdType.REWARD, AdPriority.LOW),
    )

    fun getForLoading(): ArrayList<RewardModel> {
        sortByPriority()
        val adList = arrayListOf<RewardModel>()
        list.forEach {
            if (it.rewardAd == null) {
                adList.add(it)
            }
        }
        return adList
    }

    fun getForShow(): RewardModel? {
        sortByPriority()
        list.forEach {
            if (it.rewardAd != null) {
                return it
            }
        }
        return null
    }

    private fun sortByPriority() {
        list.sortedBy { it.priority.id }
    }

    fun setLoaded(rewardModel: RewardModel) {
        var index: Int? = null
        list.forEachIndexed { i, item ->
            if (item.gmsId == rewardModel.gmsId) {
                index = i
            }
        }
        try {
            // An unknown gmsId leaves index null, so !! throws and the catch only prints it; the
            // list stays unchanged.
            list[index!!] = rewardModel
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setShowing(rewardModel: RewardModel) {
        var index: Int? = null
        // Cleared before the lookup, so the caller's model loses its ad even when no slot has its
        // gmsId.
        rewardModel.rewardAd = null
        list.forEachIndexed { i, item ->
            if (item.gmsId == rewardModel.gmsId) {
                index = i
            }
        }
        try {
            list[index!!] = rewardModel
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
