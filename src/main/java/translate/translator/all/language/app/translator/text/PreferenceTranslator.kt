/*
 * Serves three settings of the Translate screen from one app-wide instance that getInstance
 * creates on first use. A value not yet stored reads as the default written in its getter. Only
 * the language mode has a setter here; the other two settings are only read.
 */
package translate.translator.all.language.app.translator.text

import android.content.Context
import android.content.SharedPreferences

/**
 * The Translate screen's own settings, kept in one private SharedPreferences file.
 */
class PreferenceTranslator private constructor(context: Context) {

    /**
     * Opened once, in the constructor, so every call reuses the same handle.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Whether Enter in the input field starts a translation (on unless set otherwise). */
    fun isEnterTranslates(): Boolean = preferences.getBoolean(KEY_ENTER_TRANSLATES, true)

    /** Text size, in sp, of the input and output fields. */
    fun getFontSize(): Float = preferences.getFloat(KEY_FONT_SIZE, DEFAULT_FONT_SIZE)

    /** The translate mode: 0 translates from the first language to the second, 1 the reverse. */
    fun getLangMode(): Int = preferences.getInt(KEY_LANG_MODE, 0)

    /** Stores the translate mode read by [getLangMode]. */
    fun setLangMode(mode: Int) {
        // apply writes to disk in the background, but getLangMode sees the new value at once.
        preferences.edit().putInt(KEY_LANG_MODE, mode).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "translator_preferences"
        private const val KEY_ENTER_TRANSLATES = "enter_translates"
        private const val KEY_FONT_SIZE = "font_size"
        private const val KEY_LANG_MODE = "lang_mode"
        private const val DEFAULT_FONT_SIZE = 18f

        /**
         * Volatile makes a finished instance visible to all threads. Checking again inside the
         * lock stops two threads that both saw null from each creating one.
         */
        @Volatile
        private var instance: PreferenceTranslator? = null

        fun getInstance(context: Context): PreferenceTranslator =
            instance ?: synchronized(this) {
                // The application context is kept instead of the caller's, so the singleton does
                // not hold on to an Activity.
                instance ?: PreferenceTranslator(context.applicationContext).also { instance = it }
            }
    }
}
