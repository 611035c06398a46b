package translate.translator.all.language.app.data

/**
 * Every parameter has a default, so PhrasesServices() builds with no phrases.
 */
data class PhrasesServices(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
