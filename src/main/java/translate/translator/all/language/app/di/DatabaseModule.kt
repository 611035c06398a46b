/*
 * Registers one AppDatabase in Koin, built on first request from the application context.
 */
package translate.translator.all.language.app.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import translate.translator.all.language.app.database.AppDatabase

val databaseModule = module {
    single { AppDatabase(androidContext()) }
}
