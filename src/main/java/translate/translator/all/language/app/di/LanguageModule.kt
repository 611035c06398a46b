/*
 * Declares a Koin module whose single definition gives every requester the same
 * LanguageRepository, built from the application context.
 */
package translate.translator.all.language.app.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import translate.translator.all.language.app.translator.language.LanguageRepository

// One repository for the whole app, so every observer sees the same selected languages.
val languageModule = module {
    single { LanguageRepository(androidContext()) }
}
