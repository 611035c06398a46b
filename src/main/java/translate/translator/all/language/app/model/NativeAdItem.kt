/*
 * A list item whose only field defaults to the ads view type.
 */
package translate.translator.all.language.app.model

import com.tordazo.admob.ContentViewType
import com.tordazo.admob.RecyclerViewItem

data class NativeAdItem(override val itemViewType: Int = ContentViewType.VIEW_TYPE_ADS.value) : RecyclerViewItem
