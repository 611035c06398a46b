/*
 * Gates each ad format on three things: a premium flag read through the Koin-injected database, a
 * connectivity check, and static showing flags on the interstitial, open and rewarded ad classes.
 * The checks suspend because the premium lookup goes through a DAO. Open ads also need a
 * non-splash, non-ad activity and no forced stop, and interstitials can add a percentage roll.
 */
package com.tordazo.admob

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import com.tordazo.admob.inter.InterAd
import com.tordazo.admob.open.OpenAds
import com.tordazo.admob.reward.RewardAdImp
import com.google.android.gms.ads.AdActivity
import java.util.Random
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem

class AvailableControl(val context: Context) : KoinComponent {
    val database: AppDatabase by inject()

    suspend fun isPrem(): Boolean {
        // Premium means the stored record's prIdNeeded is false; with no stored record, the
        // default of a fresh Prem decides instead.
        return !(database.premDao().getPrem()?.prIdNeeded ?: Prem().prIdNeeded)
    }

    suspend fun isInterAvailable(): Boolean {
        return !isPrem() && isOnline()
    }


    suspend fun isRewardAvailable(): Boolean {
        val rs =
            !isPrem() && isOnline() && !InterAd.interIsShowing && !OpenAds.isShowing
        Log.d("tagDataAds", "isRewardAvailable $rs")
        return rs
    }

    suspend fun isBannerAvailable(): Boolean {
        val rs = !isPrem() && isOnline()
        Log.d("tagDataAds", "isBannerAvailable $rs")
        return rs
    }

    suspend fun isNativeAvailable(): Boolean {
        val rs = !isPrem() && isOnline()
        Log.d("tagDataAds", "isNativeAvailable $rs")
        return rs
    }


    /**
     * A null activity passes the splash check; the splash screen or the ad activity fails it.
     */
    suspend fun openIsAvailable(currentActivity: Activity?): Boolean {
        val rs =
            !isPrem() && isOnline() && !InterAd.interIsShowing && checkSplash(
                currentActivity
            ) && RewardAdImp.isShowing == false && !OpenAds.isForcedStop
        Log.d("tagDataAds", "openIsAvailable 0" + rs)
        // Each log line runs its check again, so the database and connectivity are queried a
        // second time after rs.
        Log.d("tagDataAds", "openIsAvailable 1" + !isPrem())
        Log.d("tagDataAds", "openIsAvailable 2" + isOnline())
        Log.d("tagDataAds", "openIsAvailable 3" + !InterAd.interIsShowing)
        Log.d("tagDataAds", "openIsAvailable 4" + checkSplash(currentActivity))
        return rs
    }

    private fun checkSplash(currentActivity: Activity?) :Boolean {
        // The splash screen is matched by simple class name only, so an activity named
        // SplashActivity in any package is rejected.
        return currentActivity == null ||
            currentActivity.javaClass.simpleName != "SplashActivity" &&
            currentActivity !is AdActivity
    }

    suspend fun isInterAvailable(probability: Int): Boolean {
        val rs: Boolean
        return if (isPrem() || !isOnline() || InterAd.interIsShowing) {
            false
        } else {
            // A probability outside 0..100 skips the roll and allows the ad; values from 0 to 100
            // go to checkPercentProbability.
            rs = if (probability in 0..100)
                checkPercentProbability(probability)
            else
               true
            Log.d("tagDataAds", "isInterAvailable $rs")
            rs
        }
    }

    fun isOnline(): Boolean {
        return try {
            val cm = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q only the active network counts; with no active network the
                // capabilities are null and the result is false.
                val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (network in cm.allNetworks) {
                    val networkInfo = cm.getNetworkInfo(network)
                    if (networkInfo != null && networkInfo.isConnected) return true
                }
                false
            } else {
                for (networkInfo in cm.allNetworkInfo) {
                    if (networkInfo != null && networkInfo.isConnected) return true
                }
                false
            }
        } catch (e: Exception) {
            // Any exception during the lookup reports offline instead of reaching the caller.
            false
        }
    }

    private suspend fun checkPercentProbability(value: Int): Boolean {
        // nextInt(100) yields 0..99, so a value of 30 passes on 31 of 100 rolls and 100 always
        // passes; 0 also always passes.
        return if (value == 0) true else Random().nextInt(100) <= value
    }

    private fun checkChance(value: Int): Boolean {
        // Gives a one-in-value chance: with a value of 4 it passes only when nextInt(4) returns 0,
        // on 25% of rolls; 0 always passes.
        return if (value == 0) true else Random().nextInt(value) == 0
    }

}
