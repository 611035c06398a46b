package translate.translator.all.language.app.data

/**
 * Every parameter has a default, so PhrasesSickness() builds with no phrases.
 */
data class PhrasesSickness(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
