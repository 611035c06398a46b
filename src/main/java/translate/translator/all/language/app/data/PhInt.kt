/*
 * Common read-only shape of every phrase category class: its strings and its langCode.
 */
package translate.translator.all.language.app.data

/**
 * One category's phrases in one language.
 */
interface PhInt {
    val data: List<String>
    val langCode: String
}
