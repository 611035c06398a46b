package com.tordazo.admob

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.tordazo.admob.inter.InterAd
import com.tordazo.admob.model.BannerList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import translate.translator.all.language.app.database.AppDatabase
import translate.translator.all.language.app.database.Prem

/** The rules that gate every ad: premium, network, one full-screen ad at a time, probability, waterfall. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    private val context: Context by lazy { RuntimeEnvironment.getApplication() }
    private val control by lazy { AvailableControl(context) }

    @After
    fun tearDown() {
        InterAd.interIsShowing = false
        stopKoin()
    }

    private fun goOnline() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    private fun allAds() = runBlocking {
        listOf(
            control.isInterAvailable(), control.isInterAvailable(100), control.isRewardAvailable(),
            control.isBannerAvailable(), control.isNativeAvailable(), control.openIsAvailable(null)
        )
    }

    @Test
    fun onlineNonPremiumUserGetsEveryAdAndPremiumNone() {
        goOnline()
        assertEquals(List(6) { true }, allAds())

        runBlocking { GlobalContext.get().get<AppDatabase>().premDao().updatePrem(Prem(0, false)) }
        assertEquals(List(6) { false }, allAds())
    }

    @Test
    fun offlineBlocksEveryAd() {
        assertEquals(List(6) { false }, allAds())
    }

    @Test
    fun showingInterstitialBlocksTheAppOpenAdAndTheReward() = runBlocking {
        goOnline()
        InterAd.interIsShowing = true
        assertFalse(control.openIsAvailable(null))
        assertFalse(control.isRewardAvailable())
        assertFalse(control.isInterAvailable(100))
    }

    @Test
    fun probabilityZeroAndOutOfRangeAlwaysPassAndThirtyPassesAboutAThird() = runBlocking {
        goOnline()
        assertTrue((1..50).all { control.isInterAvailable(0) && control.isInterAvailable(101) })
        val passed = (1..2000).count { control.isInterAvailable(30) }
        assertTrue("passed $passed of 2000", passed in 450..800)
    }

    @Test
    fun bannerWaterfallMovesToTheNextUnitAfterAFailure() {
        val list = BannerList()
        val first = list.getNext(null)!!
        val second = list.getNext(first)!!
        val third = list.getNext(second)!!
        assertEquals(3, setOf(first, second, third).size)
        assertNull(list.getNext(third))
    }
}
