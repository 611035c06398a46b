/*
 * Shows a list of offline translation languages, each row with a flag, a name and a status icon or
 * spinner chosen from the language's RemoteModelStatus. The adapter keeps the list itself.
 * setItems replaces the whole list, while setLoadingItems sets matching entries to LOADING in
 * place and redraws only those rows. Tappable rows pass their item and bound position to the click
 * callback.
 */
package translate.translator.all.language.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.hdodenhof.circleimageview.CircleImageView

import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.ItemOfflineLanguageBinding
import translate.translator.all.language.app.model.LangData
import translate.translator.all.language.app.translator.offline.RemoteModelStatus
import translate.translator.all.language.app.utils.MapLoader

class OfflineLanguagesAdapter(
    private var languages: List<LangData>,
    private val itemClickListener: (item: LangData, position: Int) -> Unit
) :
    RecyclerView.Adapter<OfflineLanguagesAdapter.OfflineLanguageViewHolder>() {

    inner class OfflineLanguageViewHolder(itemView: ItemOfflineLanguageBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        /**
         * The views are taken from the binding once per holder and reused on every bind.
         */
        private val imgFlag: CircleImageView = itemView.imgFlag
        private val tvLanguageName: TextView = itemView.tvLanguageName
        private val imgLanguageStatus: ImageView = itemView.imgLanguageStatus
        private val progressDownload: ProgressBar = itemView.progressDownload

        fun bind(langData: LangData, position: Int) {
            MapLoader.loadCountryIconByLanguageCode(
                imgFlag.context, imgFlag, langData.mLangCode
            )

            tvLanguageName.text = langData.mLang
            // The download icon is set first so that rows reaching the else branch show it. The
            // DOWNLOADED branch then overwrites it, so a recycled holder never keeps a stale
            // downloaded icon.
            imgLanguageStatus.setImageResource(R.drawable.ic_cloud_download)


            when (langData.status) {
                RemoteModelStatus.DOWNLOADED -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                    imgLanguageStatus.setImageResource(R.drawable.ic_cloud_downloaded)
                    itemView.setOnClickListener {
                        itemClickListener(langData, position)
                    }
                }
                RemoteModelStatus.LOADING -> {
                    // INVISIBLE, unlike GONE, keeps the icon's space in the layout while the
                    // spinner shows.
                    imgLanguageStatus.visibility = View.INVISIBLE
                    progressDownload.visibility = View.VISIBLE
                    // A loading row takes no tap; a recycled holder would otherwise keep the
                    // listener of the language it showed before.
                    itemView.setOnClickListener(null)
                }
                else -> {
                    // Every status other than DOWNLOADED and LOADING lands here, keeping the
                    // download icon set above and staying tappable.
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                    itemView.setOnClickListener {
                        itemClickListener(langData, position)
                    }

                }

            }
        }
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: OfflineLanguageViewHolder, position: Int) {
        val langData = languages[position]
        holder.bind(langData, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OfflineLanguageViewHolder {
        val binding = ItemOfflineLanguageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return OfflineLanguageViewHolder(binding)
    }

    /**
     * The list reference is swapped and every row is redrawn, because no per-item difference is
     * computed.
     */
    fun setItems(languageItemList: List<LangData>) {
        this.languages = languageItemList
        notifyDataSetChanged()
    }

    /**
     * Each code marks only the first entry with an equal mLangCode. A null code matches only
     * entries whose code is null, codes with no match are skipped, and a null list does nothing.
     * For example, codes ["fr", "xx"] change and redraw just the fr row.
     */
    fun setLoadingItems(langCodes: List<String?>?) {
        if (langCodes != null) {
            for (s in langCodes) {
                val index = languages.indexOfFirst { it.mLangCode == s }
                if (index >= 0) {
                    languages[index].status = RemoteModelStatus.LOADING
                    notifyItemChanged(index)
                }
            }
        }
    }
}
