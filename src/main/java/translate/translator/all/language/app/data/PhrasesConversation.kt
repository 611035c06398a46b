/*
 * Carries a PhInt string list and language code, each defaulting to empty.
 */
package translate.translator.all.language.app.data

data class PhrasesConversation(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) : PhInt
