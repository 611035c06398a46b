package translate.translator.all.language.app.data

/**
 * Every parameter has a default, so PhrasesTransportation() builds with no phrases.
 */
data class PhrasesTransportation(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
