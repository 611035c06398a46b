/*
 * Describes one main-menu list entry: an action from the enum below, an image resource, a title, a
 * description and a rewarded flag, with the content view type by default.
 */
package translate.translator.all.language.app.model

import com.tordazo.admob.ContentViewType
import com.tordazo.admob.RecyclerViewItem

data class MainMenuItem(val id: MainItem, val imgResId: Int, val title: String, val description: String, val isRewardedItem: Boolean, override val itemViewType: Int = ContentViewType.VIEW_TYPE_CONTENT.value) : RecyclerViewItem {
    enum class MainItem {
        TRANSLATE,
        CONVERSATION,
        CAMERA_TRANSLATION,
        PHRASE_BOOK,
        TRANSLATION_HISTORY
    }
}
