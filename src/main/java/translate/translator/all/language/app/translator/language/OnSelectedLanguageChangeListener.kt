/*
 * A single no-argument callback: implementers read the current languages themselves, since none
 * are passed.
 */
package translate.translator.all.language.app.translator.language

/**
 * A screen that shows the selected languages; it is told to redraw them when they change.
 */
interface OnSelectedLanguageChangeListener {
    fun updateLanguages()
}
