/*
 * PhInt value pairing a string list with a langCode, empty when unset.
 */
package translate.translator.all.language.app.data

data class PhrasesColor(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
):PhInt
