/*
 * Observable holder of both selected language codes, which start as the empty marker.
 */
package translate.translator.all.language.app.translator.language

import java.util.Observable

class LanguagesModel : Observable() {

    companion object {
        const val DEFAULT_LANGUAGE_CODE = "en"
        const val EMPTY_LANGUAGE_CODE = "emptyCode"
    }

    var selectedLanguageFrom: String = EMPTY_LANGUAGE_CODE
        set(value) {
            field = value
            // setChanged must come first, or notifyObservers sends nothing; observers get the new
            // code, not which side changed.
            setChanged()
            notifyObservers(value)
        }

    var selectedLanguageTo: String = EMPTY_LANGUAGE_CODE
        set(value) {
            field = value
            setChanged()
            notifyObservers(value)
        }

}
