/*
 * Fills the main menu RecyclerView with a mix of menu entries and native-ad rows, chosen by each
 * item's `itemViewType`. Content rows bind a `MainMenuItem`, show a reward badge for non-premium
 * users, and report taps to the `MainFragment` by item id. Ad rows are created as `NativeAdHolder`
 * and get no binding from this adapter.
 */
package translate.translator.all.language.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tordazo.admob.ContentViewType
import com.tordazo.admob.RecyclerViewItem

import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.adapter.holder.NativeAdHolder
import translate.translator.all.language.app.databinding.ItemMainMenuBinding
import translate.translator.all.language.app.databinding.ItemRecyclerNativeAdBinding
import translate.translator.all.language.app.model.MainMenuItem
import translate.translator.all.language.app.ui.fragments.MainFragment

class MainMenuAdapter(
    private val menuItems: List<RecyclerViewItem>,
    private val callback: MainFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = menuItems.size

    override fun getItemViewType(position: Int): Int {
        // The view type is taken from the item itself, so the order of ads and entries is set by
        // the caller's list.
        return menuItems[position].itemViewType
    }

    /**
     * Only menu holders are bound; the safe cast skips ad holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MainMenuHolder)?.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than content gets an ad holder.
        return if (viewType == ContentViewType.VIEW_TYPE_CONTENT.value) {
            val binding = ItemMainMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            MainMenuHolder(binding)
        } else {
            val binding = ItemRecyclerNativeAdBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            NativeAdHolder(binding)
        }
    }

    inner class MainMenuHolder(itemView: ItemMainMenuBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        private val imgCategory: ImageView = itemView.imgCategory
        private val tvTitle: TextView = itemView.tvCategoryTitle
        private val tvDescription: TextView = itemView.tvCategoryDescription
        private val imgReward: ImageView = itemView.imgReward

        fun bind(position: Int) {
            // Items with the content view type must be `MainMenuItem` instances, or this cast
            // throws ClassCastException.
            val item = menuItems[position] as MainMenuItem
            imgCategory.setImageResource(item.imgResId)
            tvTitle.text = item.title
            tvDescription.text = item.description
            // The badge is visible only when the item is rewarded and the user is not premium.
            imgReward.visibility =
                if (item.isRewardedItem && MyApplication.isPremium.not()) View.VISIBLE else View.GONE
            // The item's `id`, not its position, is passed to the fragment.
            itemView.rootView.setOnClickListener { callback.onItemClickListener(item.id) }
        }
    }
}
