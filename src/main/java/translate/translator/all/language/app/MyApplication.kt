/*
 * Application subclass that starts Firebase and the Koin container, then exposes purchase, ad and
 * analytics services that are resolved lazily from Koin. Its companion holds a static instance and
 * a premium flag. Koin must be started in onCreate before any lazy property is first read.
 * Phrase-book preloading and the premium check run in an IO coroutine while onCreate continues.
 */
package translate.translator.all.language.app

import android.os.StrictMode
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.tordazo.admob.AdHelper
import com.tordazo.admob.di.adModule
import com.tordazo.admob.open.OpenAds as AppOpenAds
import com.tordazo.badges.IconBadgeNumManager
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import translate.translator.all.language.app.di.databaseModule
import translate.translator.all.language.app.di.eventsModule
import translate.translator.all.language.app.di.languageModule
import translate.translator.all.language.app.di.purchaseModule
import translate.translator.all.language.app.model.PhraseBookItem
import translate.translator.all.language.app.purchase.PurchaseService
import translate.translator.all.language.app.utils.firebase.FirebaseCloudMessagingService
import translate.translator.all.language.app.utils.firebase.FirebaseEventSender
import kotlin.LazyThreadSafetyMode

class MyApplication : MultiDexApplication() {

    companion object {

        /**
         * Assigned in onCreate; because it is lateinit, reading it before that assignment throws.
         */
        lateinit var instance: MyApplication

        /**
         * Stays false until the IO coroutine in onCreate assigns the negation of prIsNeeded.
         */
        var isPremium = false
    }

    /**
     * Synchronized lazy, so a first read from the IO coroutine and one from the main thread still
     * resolve a single instance.
     */
    private val prHelper: PurchaseService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<PurchaseService>()
    }

    val openAds: AppOpenAds by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AppOpenAds>()
    }

    val adHelper: AdHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AdHelper>()
    }

    val firebaseEventSender: FirebaseEventSender by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<FirebaseEventSender>()
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        // Must run before any lazy property is touched, since each one resolves from this
        // container.
        startKoin {
            androidContext(this@MyApplication)
            modules(
                listOf(
                    databaseModule,
                    adModule,
                    purchaseModule,
                    eventsModule,
                    languageModule
                )
            )
        }
        CoroutineScope(Dispatchers.IO).launch {
            PhraseBookItem.preloadPraseBooks(applicationContext)
            // Assigned only after phrase-book preloading returns.
            isPremium = !prHelper.prIsNeeded()
        }

        MultiDex.install(this)
        instance = this
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        openAds.setPremium(isPremium)
        IconBadgeNumManager.clearNotificationsCount()
        FirebaseCloudMessagingService.initializeToken(this)
    }
}
