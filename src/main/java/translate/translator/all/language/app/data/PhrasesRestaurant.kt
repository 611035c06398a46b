package translate.translator.all.language.app.data

/**
 * Every parameter has a default, so PhrasesRestaurant() builds with no phrases.
 */
data class PhrasesRestaurant(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) :
    PhInt
