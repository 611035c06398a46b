/*
 * Shows one phrase book as a scrolling list, pairing each phrase in the user's "from" language
 * with the phrase at the same index in the "to" language, and mixing native ad rows into the list.
 * onCreate reads the book id, image and title from the fragment arguments. onViewCreated sets up
 * the buttons and the speech helper, reads both language codes from the repository, and only then
 * calls fetchItems. fetchItems builds the row list and an inline adapter, which routes PhItem rows
 * to Holder and NativeAd rows to NativeHolder. Tapping a phrase's mic logs an event and speaks the
 * translated text.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.FragmentPhrasesBinding
import translate.translator.all.language.app.databinding.PhraseItemBinding
import translate.translator.all.language.app.model.NativeAd
import translate.translator.all.language.app.model.PhItem
import translate.translator.all.language.app.model.PhraseBookItem
import translate.translator.all.language.app.model.PhraseItem
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.utils.ads.AdsHelper
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme

class PhrasesFragment : BaseFragment() {

    lateinit var binding: FragmentPhrasesBinding
    lateinit var translator: VoiceTranslation

    lateinit var firstLang: String
    lateinit var secondLang: String
    /**
     * Set from the arguments in onCreate, where an absent key gives 0 for the two ints and "" for
     * the title.
     */
    private var id: Int? = null
    private var imgTitle: Int? = null
    private var bookTitle: String? = null

    private val languageRepository: LanguageRepository by inject()

    /**
     * Finds the book whose id matches, then each language's entry by code. It walks the first
     * language's phrases and returns an empty list if that language has no entry.
     */
    private fun createItemList(): List<PhraseItem> {
        val phraseBooks = PhraseBookItem.praseBooks
        val list = mutableListOf<PhraseItem>()
        val phraseBook = phraseBooks?.find { it is PhraseBookItem && it.id == id }
        val book = phraseBook as PhraseBookItem
        val phraseFirst = book.map.find { it.langCode == firstLang }
        val phraseSecond = book.map.find { it.langCode == secondLang }

        phraseFirst?.let { firstLangPhrases ->
            firstLangPhrases.data.forEachIndexed { index, each ->
                // Insert a native ad slot before every fifth phrase
                if (index > 0 && index % 5 == 0) {
                    list += NativeAd()
                }
                // An empty translation is shown when the second language has no entry in this
                // book.
                val second = phraseSecond?.data?.get(index) ?: ""
                // The phrase index becomes the item id that sendEventWithPosition later receives.
                list += PhItem(index, each, second)
            }
        }

        return list
    }

    /**
     * Common holder type, so the adapter can return either a phrase holder or an ad holder.
     */
    open class BaseHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class Holder(val binding: PhraseItemBinding) : BaseHolder(binding.root) {
        fun bind(item: PhraseItem) {
            // Only PhItem is bound; any other item leaves the inflated views as they are.
            when (item) {
                is PhItem -> {
                    binding.mic.setOnClickListener {
                        sendEventWithPosition(item.id)
                        translator.selectSpeakTranslateTo()
                        translator.speak(item.translate)
                    }
                    binding.text.text = item.text
                    binding.translate.text = item.translate
                }
            }
        }
    }

    /**
     * The ad is requested once, when the holder is created, because onBindViewHolder ignores
     * NativeHolder. The coroutine runs in the fragment's lifecycleScope, so it is cancelled when
     * the fragment is destroyed.
     */
    inner class NativeHolder(val view: FrameLayout) : BaseHolder(view) {
        init {
            lifecycleScope.launch {
                AdsHelper.showNative(view, false)
            }
        }
    }

    private fun fetchItems() {
        binding.itemImage.setImageResource(imgTitle!!)
        binding.itemTitle.text = bookTitle
        // The list is built once and captured by the adapter below, so rows stay fixed while this
        // view exists.
        val list = createItemList()

        with(binding) {
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = object : RecyclerView.Adapter<BaseHolder>() {
                override fun getItemCount() = list.size

                override fun getItemViewType(position: Int): Int {
                    val item = list[position]
                    // Type 1 is a phrase row and 2 is an ad row; any other item falls back to the
                    // phrase layout.
                    return when {
                        item is PhItem -> 1
                        item is NativeAd -> 2

                        else -> 1
                    }
                }

                override fun onBindViewHolder(holder: BaseHolder, position: Int) {
                    when (holder) {
                        is Holder -> holder.bind(list[position])
                    }
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseHolder {
                    return when (viewType) {
                        1 -> {
                            Holder(
                                PhraseItemBinding.inflate(
                                    LayoutInflater.from(parent.context),
                                    parent,
                                    false
                                )
                            )
                        }

                        else -> {
                            // Every view type other than 1 gets the ad layout, and the cast
                            // requires that layout's root to be a FrameLayout.
                            val view = LayoutInflater.from(parent.context).inflate(
                                R.layout.native_ad_item,
                                parent, false
                            ) as FrameLayout
                            NativeHolder(view)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            args.getInt("id", 0).also { id = it }
            args.getInt("img_src", 0).also { imgTitle = it }
            args.getString("title", "").also { bookTitle = it }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The status bar colour is set before the binding is inflated, on each view creation.
        DarkLightTheme.statusBarColor(requireActivity())
        binding = FragmentPhrasesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEventOnBackPressed("phrases_back")
        AdsHelper.showBanner(requireActivity(), binding.adHolderB)

        binding.btnBack.setOnClickListener {
            Event.sendEvent("phrases_back_icon")
            navigateBackWithAds()
        }
        binding.btnPremium.setOnClickListener {
            Event.sendEvent("phrases_prem")
            startActivity(Intent(requireActivity(), PremV2Activity::class.java))
        }
        // Created before fetchItems because the mic listeners use translator when tapped.
        translator = VoiceTranslation(requireContext())

        // Both codes must be assigned before fetchItems, since createItemList reads these lateinit
        // fields.
        firstLang = languageRepository.getSelectedLanguageCodeFrom()
        secondLang = languageRepository.getSelectedLanguageCodeTo()

        fetchItems()
    }

    /**
     * Only phrase ids 0 to 4 send an event, so taps on later phrases are not logged.
     */
    private fun sendEventWithPosition(id: Int) {
        when (id) {
            0 -> Event.sendEvent("phrases_listen_first")
            1 -> Event.sendEvent("phrases_listen_second")
            2 -> Event.sendEvent("phrases_listen_third")
            3 -> Event.sendEvent("phrases_listen_fourth")
            4 -> Event.sendEvent("phrases_listen_fifth")
        }
    }
}
