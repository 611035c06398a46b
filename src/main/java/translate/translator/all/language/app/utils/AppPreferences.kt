/*
 * Stores the app's settings in one private SharedPreferences file, with typed getters and setters
 * for a few fixed keys and for keys the caller supplies. Every setter follows the same pattern:
 * edit, put, apply. apply() updates the in-memory values at once and writes to disk in the
 * background. Each getter has its own default for a missing key: false for booleans, 1 for ints,
 * "" for strings, "en" for languages and "[]" for history.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {

    /**
     * Opened once per instance in MODE_PRIVATE, and every accessor reads and writes this same
     * file.
     */
    private val mPrefs: SharedPreferences? =
        context
            .getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE
            )


    fun setInstructionIsShowed(value: Boolean) {
        mPrefs?.let {
            val editor = it.edit()
            editor.putBoolean(KEY_INSTRUCTION_IS_SHOWED, value)
            editor.apply()
        }
    }

    fun getInstructionIsShowed(): Boolean {
        return mPrefs!!.getBoolean(KEY_INSTRUCTION_IS_SHOWED, false)
    }

    fun getString(key: String): String {
        return mPrefs!!.getString(key, "")!!
    }

    fun setString(key: String, value: String) {
        mPrefs?.let {
            val editor = it.edit()
            editor.putString(key, value)
            editor.apply()
        }
    }

    /**
     * An unset key reads as 1, not 0, so a stored 1 cannot be told apart from a missing key.
     */
    fun getInt(key: String): Int {
        return mPrefs!!.getInt(key, 1)
    }

    fun setInt(key: String, value: Int) {
        mPrefs?.let {
            val editor = it.edit()
            editor.putInt(key, value)
            editor.apply()
        }
    }

    fun getBoolean(key: String): Boolean {
        return mPrefs!!.getBoolean(key, false)
    }

    fun setBoolean(key: String, value: Boolean) {
        mPrefs?.let {
            val editor = it.edit()
            editor.putBoolean(key, value)
            editor.apply()
        }
    }

    /**
     * Uses the same storage as getString and setString; only the default differs, so an unset key
     * reads as "en".
     */
    fun getLanguage(key: String): String {
        return mPrefs!!.getString(key, "en")!!
    }

    fun setLanguage(key: String, value: String) {
        mPrefs?.let {
            val editor = it.edit()
            editor.putString(key, value)
            editor.apply()
        }
    }

    fun setHistory(value: String) {
        mPrefs?.let {
            val editor = it.edit()
            editor.putString(KEY_HISTORY, value)
            editor.apply()
        }
    }

    fun getHistory(): String {
        return mPrefs!!.getString(KEY_HISTORY, DEFAULT_EMPTY_HISTORY)!!
    }

    /**
     * Only ever stores true; nothing in this class clears the flag again.
     */
    fun xiaomiPermissionRequested() {
        mPrefs?.let {
            val editor = it.edit()
            editor.putBoolean(KEY_XIAOMI_PERMISSION_REQUESTED, true)
            editor.apply()
        }
    }

    fun isXiaomiPermissionRequested(): Boolean {
        return mPrefs!!.getBoolean(KEY_XIAOMI_PERMISSION_REQUESTED, false)
    }

    companion object {
        /**
         * Renaming this points every accessor at a new, empty file, so all values would read back
         * as their defaults.
         */
        const val PREFERENCES_NAME = "translator_5_preferences"
        private const val KEY_INSTRUCTION_IS_SHOWED = "KEY_INSTRUCTION_IS_SHOWED"
        const val KEY_HISTORY = "KEY_HISTORY"
        const val KEY_XIAOMI_PERMISSION_REQUESTED = "KEY_XIAOMI_PERMISSION_REQUESTED"
        const val DEFAULT_EMPTY_HISTORY = "[]"
        const val KEY_LANGUAGE_FROM = "KEY_LANGUAGE_FROM"
        const val KEY_LANGUAGE_TO = "KEY_LANGUAGE_TO"
    }
}
