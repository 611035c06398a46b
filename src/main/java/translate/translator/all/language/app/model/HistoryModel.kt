package translate.translator.all.language.app.model

import com.tordazo.admob.ContentViewType
import com.tordazo.admob.RecyclerViewItem

/**
 * Content rows use the content view type by default, so a RecyclerViewItem adapter draws them as
 * history entries.
 */
data class HistoryModel(
    var textTranslateTo: String = "",
    var textTranslateFrom: String = "",
    var languageCodeTo: String = "",
    var languageCodeFrom: String = "",
    override val itemViewType: Int = ContentViewType.VIEW_TYPE_CONTENT.value
) : RecyclerViewItem {
    // A position, not part of the entry: kept out of equality so the same translation is one entry.
    var id: Int = 0
}
