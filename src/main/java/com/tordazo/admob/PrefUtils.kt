/*
 * Stores one integer ad interval in a private SharedPreferences file whose name and key share one
 * prefix.
 */
package com.tordazo.admob

import android.content.Context
import android.content.SharedPreferences

class PrefUtils(val context: Context) {
    companion object {
        private const val KEY_PREFIX = "com.aviapp.ads.translator.copy.5"
        private const val PREF_NAME = KEY_PREFIX + "shared_prefName_module_ads"
        private const val KEY_AD_INTERVAL = KEY_PREFIX + "KEY_AD_INTERVAL"
    }

    private val preferences: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Returns 0 when no interval has been saved.
     */
    fun getAdInterval() = preferences.getInt(KEY_AD_INTERVAL, 0)

    fun setAdInterval(value: Int) {
        // apply writes asynchronously, so this returns before the value reaches disk.
        preferences.edit().putInt(KEY_AD_INTERVAL, value).apply()
    }

}
