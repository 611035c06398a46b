/*
 * Adapter for a RecyclerView that lists translation history rows mixed with native ad rows. Each
 * entry in mRecyclerViewItems reports its own itemViewType. onCreateViewHolder uses that type to
 * build either a history holder or an ad holder, and onBindViewHolder fills in only the history
 * holders. Row taps and the speak button go straight to the listener. The delete icon opens a
 * popup: copy and share are handled here using the translated text, while delete only sends the
 * item id to the listener.
 */
package translate.translator.all.language.app.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tordazo.admob.ContentViewType
import com.tordazo.admob.RecyclerViewItem

import de.hdodenhof.circleimageview.CircleImageView

import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.holder.NativeAdHolder
import translate.translator.all.language.app.databinding.ItemHistoryBinding
import translate.translator.all.language.app.databinding.ItemRecyclerNativeAdBinding
import translate.translator.all.language.app.databinding.PopItemBinding
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.model.HistoryModel
import translate.translator.all.language.app.utils.MapLoader

class HistoryAdapter(
    var context: Activity, var mRecyclerViewItems: List<RecyclerViewItem>, var itemClickListener: OnHistoryItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The toast is shown before the copy happens. Because the clipboard service is cast as
     * nullable, the toast still appears even when no ClipboardManager is returned and nothing gets
     * copied.
     */
    private fun copyTo(text: String) {
        context.showToast(R.string.message_copied_to_clipboard)
        val clipboardManager: ClipboardManager? =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip: ClipData = ClipData.newPlainText(CLIP_DATA_VALUE_TYPE_TEXT, text)
        clipboardManager?.setPrimaryClip(clip)
    }

    /**
     * Wraps an ACTION_SEND plain-text intent in a chooser with no title, so the user picks a
     * target app every time. The chooser is launched from the activity held in context.
     */
    private fun shareText(textToShare: String) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, textToShare)
        intent.setType("text/plain")
        val share = Intent.createChooser(intent, null)
        context.startActivity(share)
    }

    /**
     * Converts dp to pixels with the current display density and truncates to Int; for example,
     * 150 dp at density 2.0 gives 300 px.
     */
    private fun toPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    override fun getItemCount(): Int {
        return mRecyclerViewItems.size
    }

    /**
     * The view type comes from the item itself. onCreateViewHolder treats only VIEW_TYPE_CONTENT
     * as a history row, and any other value produces a NativeAdHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return mRecyclerViewItems[position].itemViewType
    }

    override fun onBindViewHolder(itemViewHolder: RecyclerView.ViewHolder, position: Int) {
        // Ad holders are not bound here
        (itemViewHolder as? ItemViewHolder)?.bind(position)
    }

    /**
     * Declared inner so it can read the adapter's list, context and listener, as well as copyTo,
     * shareText and toPx.
     */
    inner class ItemViewHolder(itemView: ItemHistoryBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        private val imgFlagFrom: CircleImageView = itemView.imgFlagFrom
        private val imgFlagTo: CircleImageView = itemView.imgFlagTo
        private val tvTranslateFrom: TextView = itemView.tvTranslateFrom
        private val tvTranslateTo: TextView = itemView.tvTranslateTo
        private val btnSpeakTranslate: ImageButton = itemView.btnSpeakTranslate
        private val imgDeleteIcon: ImageView = itemView.deleteIcon

        fun bind(position: Int) {
            // Any item whose view type is VIEW_TYPE_CONTENT must be a HistoryModel; otherwise this
            // cast throws ClassCastException.
            val model = mRecyclerViewItems[position] as HistoryModel
            val textTranslateFrom = model.textTranslateFrom
            val textTranslateTo = model.textTranslateTo

            tvTranslateFrom.text = textTranslateFrom
            tvTranslateTo.text = textTranslateTo

            MapLoader.loadCountryIconByLanguageCode(context, imgFlagFrom, model.languageCodeFrom)
            MapLoader.loadCountryIconByLanguageCode(context, imgFlagTo, model.languageCodeTo)

            // Listeners are set again on every bind, so a recycled view always acts on the model
            // it currently shows.
            itemView.setOnClickListener { itemClickListener.onItemClick(model) }

            btnSpeakTranslate.setOnClickListener {
                itemClickListener.onSpeakClick(model)
            }


            // Despite its name, this icon opens a 150 by 120 dp focusable popup with copy, share
            // and delete options, placed below the icon.
            imgDeleteIcon.setOnClickListener {
                val binding = PopItemBinding.inflate(LayoutInflater.from(context))
                val popupWindow = PopupWindow(binding.root, toPx(150), toPx(120), true)
                // Each option dismisses the popup first and then acts on the translated text
                // captured when the row was bound.
                binding.tvCopy.setOnClickListener {
                    popupWindow.dismiss()
                    copyTo(textTranslateTo)
                }
                binding.tvShare.setOnClickListener {
                    popupWindow.dismiss()
                    shareText(textTranslateTo)
                }
                binding.tvDelete.setOnClickListener {
                    popupWindow.dismiss()
                    // Only the id is passed on; this adapter never changes mRecyclerViewItems, so
                    // removing the row and refreshing the list is up to the listener.
                    itemClickListener.onDeleteClick(model.id)
                }

                popupWindow.showAsDropDown(imgDeleteIcon)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == ContentViewType.VIEW_TYPE_CONTENT.value) {
            val binding = ItemHistoryBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            viewHolder = ItemViewHolder(binding)
        } else {
            val binding = ItemRecyclerNativeAdBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            viewHolder = NativeAdHolder(binding)
        }

        return viewHolder
    }

    /**
     * Callbacks through which the host screen handles row taps, speech playback and deletion.
     */
    interface OnHistoryItemClickListener {
        fun onItemClick(historyModel: HistoryModel)
        fun onSpeakClick(historyModel: HistoryModel)
        fun onDeleteClick(id: Int)
    }

    companion object {
        /**
         * Label attached to the ClipData created in copyTo.
         */
        private const val CLIP_DATA_VALUE_TYPE_TEXT = "text"
    }
}
