/*
 * Keeps a pool of rewarded interstitial ads, held in a RewardList, loaded and handed out to
 * callers. getLoadedReward gives an ad that is ready at once, or else starts loadAllReward and
 * passes on the first ad that loads successfully. loadReward starts each load and registers its
 * listener in listCallBackLoad. runCallBackLoading then sends every load result, success or
 * failure, to all registered listeners. A load is skipped while another one of the same priority
 * is still running.
 */
package com.tordazo.admob.reward

import android.content.Context
import android.util.Log
import com.tordazo.admob.model.AdPriority
import com.tordazo.admob.model.RewardList
import com.tordazo.admob.model.RewardModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardAdLoader(val context: Context) {

	/**
	 * Caller of getLoadedReward, held until one ad reaches it and then cleared; a second call
	 * before that replaces the first caller.
	 */
	private var callback: CallBack? = null
	/**
	 * Together with progressPriority this blocks a second load of the same priority. Both finish
	 * handlers clear it, so the first load to finish, of any priority, unblocks new loads.
	 */
	private var loadingInProgress = false
	private var progressPriority: AdPriority? = null
	private val rewardAdList = RewardList()
	private val listCallBackLoad = mutableListOf<CallBackLoad>()

	fun setWasShowing(rewardModel: RewardModel){
		rewardAdList.setShowing(rewardModel)
	}

	/**
	 * If no ad is ready, loadedNotFound fires first; the callback then hears only the first
	 * successful load, since it is nulled after that and failures pass it by.
	 */
	fun getLoadedReward(callbackParma: CallBack) {
		this.callback = callbackParma
		val rewardModel = rewardAdList.getForShow()
		if (rewardModel == null) {
			callback?.loadedNotFound()
			loadAllReward { adItem, status ->
				if (status) {
					callback?.rewardComplete(adItem)
					callback = null
				}

			}
		} else {
			callback?.rewardComplete(rewardModel)
			callback = null
		}
	}

	/**
	 * Every model from getForLoading gets its own listener. actionLoad therefore runs for each
	 * result heard while that listener is registered, including results for other models.
	 */
	fun loadAllReward(actionLoad: (rewardModel: RewardModel, status: Boolean) -> Unit = { _, _ -> }) {
		val rewardForLoadList = rewardAdList.getForLoading()
		rewardForLoadList.forEach {
			loadReward(it, object : CallBackLoad {
				override fun isLoaded(rewardModel: RewardModel, status: Boolean) {
					actionLoad(rewardModel, status)
					if (rewardModel.gmsId == it.gmsId) listCallBackLoad.remove(this)
				}

			})
		}
	}

	private fun loadReward(rewardModel: RewardModel, callbackParma: CallBackLoad? = null) {
		Log.d("tagDataAds", "loadReward ${rewardModel.priority} ${rewardModel.gmsId}")
		if (callbackParma != null) {
			// A listener hears every result until the load it was registered for has one.
			listCallBackLoad.add(callbackParma)
		}

		// Example: a load of priority A is running and the next model is also A; that load is not
		// started, but its listener stays registered and hears A's result.
		val isLoadingInProgress = (loadingInProgress && progressPriority == rewardModel.priority)

		if (!isLoadingInProgress) {
			Log.d("tagDataAds", "start loadReward ${rewardModel.priority} ${rewardModel.gmsId}")
			loadingInProgress = true
			progressPriority = rewardModel.priority
			val request = AdRequest.Builder().build()
			RewardedInterstitialAd.load(
				context,
				rewardModel.gmsId,
				request,
				object : RewardedInterstitialAdLoadCallback() {

					override fun onAdLoaded(ad: RewardedInterstitialAd) {
						super.onAdLoaded(ad)
						Log.d("tagDataAds", "loadReward onAdLoaded ${rewardModel.priority} ${rewardModel.gmsId}")
						rewardModel.rewardAd = ad
						rewardAdList.setLoaded(rewardModel)
						loadingInProgress = false
						runCallBackLoading(rewardModel, true)
					}

					override fun onAdFailedToLoad(error: LoadAdError) {
						super.onAdFailedToLoad(error)
						rewardModel.rewardAd = null
						// A failed load is still passed to setLoaded, with rewardAd null.
						rewardAdList.setLoaded(rewardModel)
						loadingInProgress = false
						runCallBackLoading(rewardModel, false)
					}
				})
		}
	}

	private fun runCallBackLoading(rewardModel: RewardModel, status: Boolean) {
		// A copy is walked, as listeners leave the list once their own load has a result.
		listCallBackLoad.toList().forEach { callBackLoad ->
			callBackLoad.isLoaded(rewardModel, status)
		}
	}

	interface CallBack {
		fun loadedNotFound()
		fun rewardComplete(rewardModel: RewardModel)
	}
	interface CallBackLoad {
		fun isLoaded(rewardModel: RewardModel, status: Boolean)
	}

}
