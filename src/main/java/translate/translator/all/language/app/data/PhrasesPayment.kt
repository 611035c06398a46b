package translate.translator.all.language.app.data

/**
 * Every parameter has a default, so PhrasesPayment() builds with no phrases.
 */
data class PhrasesPayment(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
