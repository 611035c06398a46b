package translate.translator.all.language.app.data

/**
 * Every parameter has a default, so PhrasesSigns() builds with no phrases.
 */
data class PhrasesSigns(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
