/*
 * Persists history: runs the fragment's removeDuplicates on history_list, then stores the list as
 * Gson JSON through AppPreferences.setHistory.
 */
package translate.translator.all.language.app.ui.fragments

import com.google.gson.Gson
import translate.translator.all.language.app.utils.AppPreferences

internal fun saveTranslationHistory(fragment: TranslationFragment) {
    fragment.removeDuplicates(fragment.history_list)
    val gson = Gson()
    val json = gson.toJson(fragment.history_list)
    AppPreferences(fragment.requireContext()).setHistory(json)
}
