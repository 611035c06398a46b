/*
 * Koin module that creates a new UpdatePurchaseStatusUseCase on each request and a single
 * PurchaseService for the whole app.
 */
package translate.translator.all.language.app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import translate.translator.all.language.app.purchase.PurchaseService
import translate.translator.all.language.app.purchase.UpdatePurchaseStatusUseCase

val purchaseModule = module {
    factory {
        UpdatePurchaseStatusUseCase(
            get()
        )
    }

    // Single keeps one PurchaseService for the app; its two get() arguments come from the Koin
    // graph.
    single {
        PurchaseService(
            androidApplication(),
            get(),
            get()
        )
    }
}
