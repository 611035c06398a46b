/*
 * Registers two Koin singletons: one resolved only as AdHelper and built with the Android context,
 * and an OpenAds built with the Application.
 */
package com.tordazo.admob.di

import com.tordazo.admob.AdHelper
import com.tordazo.admob.AdHelperImpl
import com.tordazo.admob.open.OpenAds
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Each single is built once per Koin container and then shared.
 */
val adModule = module {
    single<AdHelper> { AdHelperImpl(androidContext()) }
    single { OpenAds(androidApplication()) }
}
