// Stand-in for the settings of the maker's camera and object-detection library
// (com.tordazo.camera.recognizer, a device library, not served): the two switches the object
// camera reads, from the app's default SharedPreferences. Auto search is on unless switched off;
// the prominent-object mode is used unless the multiple-objects mode is switched on.
package com.tordazo.camera.recognizer.settings

import android.content.Context
import androidx.preference.PreferenceManager

object PreferenceUtils {
    const val KEY_AUTO_SEARCH = "pref_key_enable_auto_search"
    const val KEY_MULTIPLE_OBJECTS = "pref_key_object_detector_enable_multiple_objects"

    fun isAutoSearchEnabled(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_AUTO_SEARCH, true)

    fun isMultipleObjectsMode(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_MULTIPLE_OBJECTS, false)
}
