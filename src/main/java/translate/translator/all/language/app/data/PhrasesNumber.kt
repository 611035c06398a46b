/*
 * Holds a PhInt string list and language code, each empty unless given.
 */
package translate.translator.all.language.app.data

data class PhrasesNumber(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
