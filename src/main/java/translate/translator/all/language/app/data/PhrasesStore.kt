package translate.translator.all.language.app.data

/**
 * Every parameter has a default, so PhrasesStore() builds with no phrases.
 */
data class PhrasesStore(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
