/*
 * Builds the main menu as a fixed, ordered list of five MainMenuItem entries: translate,
 * conversation, camera translation, phrase book and history. Each entry pairs a MainItem id with a
 * drawable and a title and description taken from string resources. Only the conversation and
 * camera translation entries have isRewardedItem set to true. The list is typed as
 * RecyclerViewItem so it can go straight to code that takes that type.
 */
package translate.translator.all.language.app.utils

import android.content.Context

import com.tordazo.admob.RecyclerViewItem

import translate.translator.all.language.app.R
import translate.translator.all.language.app.model.MainMenuItem

object MainItemHelper {
    /**
     * Strings are resolved through the given context on every call, so they follow that context's
     * current locale.
     */
    fun getMenuItemList(context: Context): ArrayList<RecyclerViewItem> {
        // A new ArrayList is built on each call, in this order, so callers can change it without
        // affecting later calls.
        return arrayListOf(
            MainMenuItem(
                id = MainMenuItem.MainItem.TRANSLATE,
                imgResId = R.drawable.trans_img,
                title = context.getString(R.string.translate_tx),
                description = context.getString(R.string.translate_you_text),
                isRewardedItem = false
            ),
            MainMenuItem(
                id = MainMenuItem.MainItem.CONVERSATION,
                imgResId = R.drawable.conversation_icon,
                title = context.getString(R.string.conversation_item),
                description = context.getString(R.string.all_language_converter),
                isRewardedItem = true
            ),
            MainMenuItem(
                id = MainMenuItem.MainItem.CAMERA_TRANSLATION,
                imgResId = R.drawable.camera_icon,
                title = context.getString(R.string.camera_translation),
                description = context.getString(R.string.take_document_pictures_and_convert),
                isRewardedItem = true
            ),
            MainMenuItem(
                id = MainMenuItem.MainItem.PHRASE_BOOK,
                imgResId = R.drawable.phrases_icon,
                title = context.getString(R.string.phrase_book),
                description = context.getString(R.string.learn_useful_expressions),
                isRewardedItem = false
            ),
            MainMenuItem(
                id = MainMenuItem.MainItem.TRANSLATION_HISTORY,
                imgResId = R.drawable.history_icon,
                title = context.getString(R.string.translation_history),
                description = context.getString(R.string.view_your_all_history),
                isRewardedItem = false
            )
        )
    }
}
