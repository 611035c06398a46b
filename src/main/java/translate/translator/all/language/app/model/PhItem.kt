/*
 * One phrase-book line: an id, its text and its translation.
 */
package translate.translator.all.language.app.model

data class PhItem(
    val id: Int,
    val text: String,
    val translate: String
) : PhraseItem
