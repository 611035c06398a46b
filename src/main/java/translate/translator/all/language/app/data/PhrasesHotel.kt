/*
 * Stores a PhInt list of strings with a language code, both empty by default.
 */
package translate.translator.all.language.app.data

data class PhrasesHotel(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
