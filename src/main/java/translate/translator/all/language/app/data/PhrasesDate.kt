/*
 * PhInt holder of strings plus their langCode, with empty defaults for both.
 */
package translate.translator.all.language.app.data

data class PhrasesDate(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
