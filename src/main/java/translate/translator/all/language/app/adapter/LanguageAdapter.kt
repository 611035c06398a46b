/*
 * Shows a searchable list of languages in a RecyclerView. The row whose code equals `currentLang`
 * is highlighted, and each row shows the download state of that language's model. The adapter
 * keeps two lists: `languages`, a full copy made at construction, and `list`, the caller's list,
 * which is displayed and rebuilt by `filter` from `languages`. Status updates are written to the
 * objects in `languages` and refreshed at their position in `list`, which holds the same objects.
 * Row taps and status-icon taps both go to one listener, with an `Action` telling them apart.
 */
package translate.translator.all.language.app.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.LangItemBinding
import translate.translator.all.language.app.model.LangData
import translate.translator.all.language.app.translator.offline.RemoteModelStatus
import translate.translator.all.language.app.utils.MapLoader
import translate.translator.all.language.app.utils.firebase.Event

class LanguageAdapter(
    private val context: Context,
    private val list: ArrayList<LangData>,
    private val currentLang: String,
    private val type: LanguageType,
    private var listener: (LangData, LanguageType, Action, position: Int) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.ItemViewHolder>() {
    /**
     * Unfiltered source for `filter` and `setAvailableOfflineLanguages`. `ArrayList(list)` copies
     * references, so both lists share the same `LangData` objects.
     */
    private var languages: ArrayList<LangData> = ArrayList(list)

    fun filter(str: String) {
        // Spaces are removed and the case is lowered before matching, so "E N" becomes "en".
        val query = str.replace(" ", "").lowercase(Locale.getDefault())
        // The caller's list is changed in place. An empty query restores every entry of
        // `languages` in its current order.
        list.clear()
        if (query.isEmpty()) {
            list.addAll(languages)
        } else {
            // A language is kept when the query appears anywhere in its name or its code; for
            // example, "de" matches the code "de" and any name containing "de".
            languages.forEach { language ->
                if (language.mLang.lowercase(Locale.getDefault())
                        .contains(query) || language.mLangCode.lowercase(Locale.getDefault())
                        .contains(query)
                ) {
                    list.add(language)
                }
            }
        }
        // A full refresh is used because the filtered set can change in any way.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * `i` indexes the displayed `list`, not `languages`.
     */
    override fun onBindViewHolder(itemViewHolder: ItemViewHolder, i: Int) {
        itemViewHolder.bind(list[i], i)
    }

    inner class ItemViewHolder(itemView: LangItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        private val imgFlag: CircleImageView = itemView.imgFlag
        private val imgLanguageIsSelected: AppCompatImageView = itemView.langCheck
        private val languageBackground: ConstraintLayout = itemView.root
        private val tvLanguageName: TextView = itemView.tvLanguageName
        private val imgLanguageStatus: ImageView = itemView.imgLanguageStatus
        private val progressDownload: ProgressBar = itemView.progressDownload

        /**
         * Holders are recycled, so every view state is set on each bind. The status icon is reset
         * to the cloud-download image first and replaced only for DOWNLOADED.
         */
        fun bind(languageData: LangData, position: Int) {
            imgLanguageStatus.setImageResource(R.drawable.ic_cloud_download)
            tvLanguageName.text = languageData.mLang

            // The selected language is matched by code, not name. Only that row gets the
            // background, bold text and check mark.
            if (languageData.mLangCode == currentLang) {
                languageBackground.setBackgroundResource(R.drawable.all_lang_bg)
                tvLanguageName.typeface = Typeface.DEFAULT_BOLD
                imgLanguageIsSelected.visibility = View.VISIBLE
            } else {
                languageBackground.setBackgroundColor(Color.TRANSPARENT)
                tvLanguageName.typeface = Typeface.DEFAULT
                imgLanguageIsSelected.visibility = View.GONE
            }
            MapLoader.loadCountryIconByLanguageCode(
                context = context,
                imageView = imgFlag,
                code = languageData.mLangCode
            )
            // LOADING hides the icon with INVISIBLE, which keeps its space, and shows the progress
            // bar. Every other status shows the icon and hides the bar.
            when (languageData.status) {
                RemoteModelStatus.LOADING -> {
                    imgLanguageStatus.visibility = View.INVISIBLE
                    progressDownload.visibility = View.VISIBLE
                }
                RemoteModelStatus.DOWNLOADED -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                    imgLanguageStatus.setImageResource(R.drawable.ic_cloud_downloaded)
                }
                else -> {
                    imgLanguageStatus.visibility = View.VISIBLE
                    progressDownload.visibility = View.GONE
                }
            }

            // `position` is the row's position in `list` at bind time.
            imgLanguageStatus.setOnClickListener {
                listener.invoke(languageData, type, Action.DOWNLOAD_LANGUAGE, position)

            }

            // An analytics event is chosen by list type before the change action is reported.
            itemView.setOnClickListener {
                when (type) {
                    LanguageType.ALL -> {
                        Event.sendEvent("transl_history_all_language_one")
                    }

                    LanguageType.LAST -> {
                        Event.sendEvent("transl_history_last_lang")
                    }

                    else -> {
                    }
                }
                listener.invoke(languageData, type, Action.CHANGE_LANGUAGE, position)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemViewHolder {
        val itemBinding =
            LangItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ItemViewHolder(itemBinding)
    }

    enum class LanguageType { ALL, LAST }
    enum class Action { CHANGE_LANGUAGE, DOWNLOAD_LANGUAGE }

    /**
     * Marks each listed code as downloaded, moves those languages to the top of `languages`, then
     * redisplays the whole list.
     */
    fun setAvailableOfflineLanguages(
        availableOfflineLanguages: List<String>,
        isOfflineTranslate: Boolean = false,
    ) {
        // Walking the codes backwards and inserting each at index 0 keeps the given order at the
        // top. For ["en","fr"], "fr" moves first and then "en", giving en, fr, and then the rest.
        val reverseLangs = availableOfflineLanguages.toMutableList().asReversed()

        // When no language has the current code, that code is removed from the codes to process.
        if (languages.find { it.mLangCode == currentLang } == null) {
            reverseLangs.remove(currentLang)
        }

        // Downloaded languages are marked and moved to the top of the list
        reverseLangs.forEach { code ->
            languages.indexOfFirst { it.mLangCode == code }.let { index ->
                if (index >= 0) {
                    languages[index].status = RemoteModelStatus.DOWNLOADED
                    languages.add(0, languages.removeAt(index))
                }
            }
        }
        // In offline mode only downloaded languages remain. Their status is reset to NONE, so they
        // show the default cloud-download icon.
        if (isOfflineTranslate) {
            languages.removeAll { it.status != RemoteModelStatus.DOWNLOADED }
            languages.forEach { it.status = RemoteModelStatus.NONE }
        }

        // An empty filter rebuilds `list` from the reordered `languages`, which drops any active
        // search text.
        filter("")
    }

    /**
     * A null `codes` does nothing, and codes with no matching language are skipped.
     */
    fun setItemStatus(
        codes: List<String>?,
        status: RemoteModelStatus
    ) {
        codes?.forEach { code ->
            val index = languages.indexOfFirst { it.mLangCode == code }
            if (index >= 0) {
                languages[index].status = status
                // The row is refreshed at its position in the shown (possibly filtered) `list`.
                list.indexOf(languages[index]).let { if (it >= 0) notifyItemChanged(it) }
            }
        }
    }

    /**
     * Copies the status onto every entry with the same code and refreshes only entries currently
     * displayed.
     */
    fun updateElementByLanguageModel(languageModel: LangData) {
        languages.forEach { model ->

            if (languageModel.mLangCode == model.mLangCode) {
                // `list` and `languages` share the same `LangData` objects, so this status change
                // also shows in `list`, whose position is the one refreshed.
                model.status = languageModel.status
                list.indexOf(model).let { if (it >= 0) notifyItemChanged(it) }
            }
        }
    }
}
