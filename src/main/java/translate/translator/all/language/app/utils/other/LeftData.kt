/*
 * Immutable TranslateData record pairing an id, source text and its translation.
 */
package translate.translator.all.language.app.utils.other

data class LeftData(
    val id: Int,
    val text: String,
    val translateText: String
) : TranslateData
