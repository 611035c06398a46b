/*
 * PhInt data pairing strings with a langCode that defaults to an empty string.
 */
package translate.translator.all.language.app.data

data class PhrasesMonth(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
