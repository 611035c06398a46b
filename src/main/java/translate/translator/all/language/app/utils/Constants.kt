/*
 * Shared string constants for share intents and empty text.
 */
package translate.translator.all.language.app.utils

object Constants {
    const val SHARE_INTENT_TYPE_TEXT_PLAIN = "text/plain"
    const val EMPTY_STRING = ""
    const val SHARE_INTENT_CHOOSER_TITLE = "Choose one"

}
