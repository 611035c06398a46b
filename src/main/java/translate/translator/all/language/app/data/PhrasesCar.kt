/*
 * Holds a PhInt list of strings and a language code, both empty by default.
 */
package translate.translator.all.language.app.data

data class PhrasesCar(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
