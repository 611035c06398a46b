/*
 * Names which of the two language selections a change applies to.
 */
package translate.translator.all.language.app.translator.language

enum class LanguageToChange {
    LANGUAGE_FROM,
    LANGUAGE_TO
}
