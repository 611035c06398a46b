/*
 * Keeps the source and target language codes chosen for translation, and maps codes to display
 * names through two parallel resource arrays. Selections live in an observable model and are
 * copied to preferences on a background coroutine. Reads fall back to preferences while the model
 * still holds the empty marker code. Observers registered here hear each time either selection is
 * set, so flipLanguages sends two notifications.
 */
package translate.translator.all.language.app.translator.language

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Observer
import translate.translator.all.language.app.R
import translate.translator.all.language.app.utils.AppPreferences

class LanguageRepository(private val context: Context) {

    /*
    * Languages names and language codes lists
     */
    private var languages: Array<String> =
        context.resources.getStringArray(R.array.language_name)
    /**
     * Same order as languages, so the name at an index belongs to the code at that index.
     */
    private val languageCodes: Array<String>

    private val languagesModel = LanguagesModel()

    init {
        languageCodes = context.resources.getStringArray(R.array.language_code)
    }

    private fun getLanguageNameByLanguageCode(languageCode: String): String {
        var code = languageCode

        // Chinese is listed under "zh-CN" in the language codes.
        if (code == "zh") {
            code = "zh-CN"
        }

        var index = languageCodes.indexOf(code)

        if (index == -1) {
            // fall back to the first language in the list
            index = 0
        }

        // Assumes languages is at least as long as languageCodes, and index 0 needs a non-empty
        // array.
        return languages[index]
    }

    fun addSelectedLanguageCodeObserver(observer: Observer) {
        languagesModel.addObserver(observer)
    }

    fun flipLanguages() {
        // Saved before the first setter overwrites the From value, so it can become the To value.
        val oldSelectedLanguageFrom = getSelectedLanguageCodeFrom()

        setSelectedLanguageCodeFrom(languageCode = getSelectedLanguageCodeTo())
        setSelectedLanguageCodeTo(languageCode = oldSelectedLanguageFrom)
    }

    fun getSelectedLanguageCodeFrom(): String {
        // The empty marker means nothing has been set since this repository was created, so the
        // stored preference is used.
        return if (languagesModel.selectedLanguageFrom == LanguagesModel.EMPTY_LANGUAGE_CODE) {
            AppPreferences(context).getLanguage("KEY_LANGUAGE_FROM")
        } else {
            languagesModel.selectedLanguageFrom
        }
    }

    fun getSelectedLanguageCodeTo(): String {
        return if (languagesModel.selectedLanguageTo == LanguagesModel.EMPTY_LANGUAGE_CODE) {
            AppPreferences(context).getLanguage("KEY_LANGUAGE_TO")
        } else {
            languagesModel.selectedLanguageTo
        }
    }

    fun getSelectedLanguageNameFrom(): String {
        return getLanguageNameByLanguageCode(languageCode = getSelectedLanguageCodeFrom())
    }

    fun getSelectedLanguageNameTo(): String {
        return getLanguageNameByLanguageCode(languageCode = getSelectedLanguageCodeTo())
    }

    fun removeSelectedLanguageCodeObserver(observer: Observer) {
        languagesModel.deleteObserver(observer)
    }

    fun setSelectedLanguageCodeFrom(languageCode: String) {
        languagesModel.selectedLanguageFrom = languageCode

        // The preference write is fire-and-forget, but the model already holds the new code, so
        // reads here see it at once.
        CoroutineScope(Dispatchers.IO).launch {
            AppPreferences(context).setLanguage("KEY_LANGUAGE_FROM", languageCode)
        }
    }

    fun setSelectedLanguageCodeTo(languageCode: String) {
        languagesModel.selectedLanguageTo = languageCode

        CoroutineScope(Dispatchers.IO).launch {
            AppPreferences(context).setLanguage("KEY_LANGUAGE_TO", languageCode)
        }
    }
}
