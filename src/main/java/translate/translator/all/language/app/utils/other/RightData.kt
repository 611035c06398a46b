/*
 * TranslateData record with LeftData's fields, but a distinct type, so instances never equal
 * LeftData ones.
 */
package translate.translator.all.language.app.utils.other

data class RightData(
    val id: Int,
    val text: String,
    val translateText: String
) : TranslateData
