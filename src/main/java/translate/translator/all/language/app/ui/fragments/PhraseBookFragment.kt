/*
 * Shows the phrase book list together with the bar that picks the source and target languages.
 * Rows come from the shared list PhraseBookItem.praseBooks, which can hold phrase books and native
 * ads; each kind gets its own view type and holder. onCreateView must run first because it sets
 * the binding that every later method uses. onViewCreated then loads the banner, fills the list
 * and wires the buttons, and onResume refreshes the language labels. Choosing a book opens the
 * phrases screen with the book's id, image and title in a bundle.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.FragmentPhraseBookBinding
import translate.translator.all.language.app.databinding.PhraseBookItemBinding
import translate.translator.all.language.app.model.NativeAd
import translate.translator.all.language.app.model.PhraseBookItem
import translate.translator.all.language.app.model.PhraseItem
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.utils.ads.AdsHelper
import translate.translator.all.language.app.utils.firebase.Event

class PhraseBookFragment : BaseFragment() {
    private val languageRepository: LanguageRepository by inject()

    lateinit var binding: FragmentPhraseBookBinding

    /**
     * Flips the languages in the repository before redrawing the labels, so the labels show the
     * new order; the rotate animation plays after that.
     */
    fun changeLang() {
        languageRepository.flipLanguages()
        setupLanguages()
        binding.btnRotateLanguage.playAnimation()
    }

    private fun setItems() {
        // The start-up preload may not have run yet; load the books here then.
        if (PhraseBookItem.praseBooks == null) PhraseBookItem.preloadPraseBooks(requireContext())
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = object : RecyclerView.Adapter<BaseHolder>() {
            override fun getItemCount(): Int {
                // The non-null assertion relies on the preload just above, which fills the list
                // before the adapter is attached.
                return PhraseBookItem.praseBooks!!.size
            }

            override fun getItemViewType(position: Int): Int {
                val item = PhraseBookItem.praseBooks?.get(position)

                // A PhraseBookItem maps to 1 and a NativeAd to 2; any other item also gets 1, and
                // Holder.bind then returns early, so that row is left unbound.
                return if (item is PhraseBookItem) 1 else if (item is NativeAd) 2 else 1
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
                return when (viewType) {

                    // View type 1 gets a phrase book row; every other type gets the ad layout,
                    // which is cast to FrameLayout because NativeAdHolder needs one.
                    1 -> Holder(
                        PhraseBookItemBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    )

                    else -> NativeAdHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.native_ad_item1, parent, false
                        ) as FrameLayout
                    )
                }

            }

            override fun onBindViewHolder(holder: BaseHolder, position: Int) {
                // Hands over the item whatever its type; each holder decides for itself whether it
                // can use it.
                holder.bind(PhraseBookItem.praseBooks!![position])
            }

        }

    }

    abstract class BaseHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: PhraseItem)
    }

    /**
     * Declared inner so that getString and the fragment's view are reachable from inside the row.
     */
    inner class Holder(val binding: PhraseBookItemBinding) : BaseHolder(binding.root) {
        override fun bind(item: PhraseItem) {
            if (item !is PhraseBookItem) return
            // The listener captures this item, and each bind replaces it, so a recycled row opens
            // the book it shows now.
            binding.root.setOnClickListener {
                Event.sendEvent(item.eventTag)
                val bundle = Bundle().apply {
                    putInt("id", item.id)
                    putInt("img_src", item.resId)
                    // item.text is a string resource id; the title is resolved to text here, so
                    // the next screen gets a plain string.
                    putString("title", getString(item.text))
                }

                // Uses the fragment's view; if that view is already gone, the call chain returns
                // null and no navigation happens.
                view?.findNavController()?.navigate(R.id.phrasesFragment, bundle)
            }

            binding.itemImage.setImageResource(item.resId)
            binding.itemText.text = getString(item.text)
        }
    }

    inner class NativeAdHolder(view: FrameLayout) : BaseHolder(view) {
        init {
            // The ad load starts once, when the holder is created, and runs in the fragment's
            // lifecycle scope, so it is tied to that lifecycle rather than to the holder.
            lifecycleScope.launch {
                AdsHelper.showNative(view, false)
            }
        }

        /**
         * Empty on purpose: a recycled ad row keeps the ad it loaded at creation.
         */
        override fun bind(item: PhraseItem) {}

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Every binding access in this class depends on this assignment, so none can run before
        // onCreateView.
        binding = FragmentPhraseBookBinding.inflate(inflater, container, false)


        return binding.root
    }

    /**
     * Called immediately after [onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.
     * The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdsHelper.showBanner(requireActivity(), binding.adHolderB)
        setEventOnBackPressed("phrase_book_back")
        // Runs once per view creation, and each call attaches a new adapter to the list.
        setItems()
        binding.btnBack.setOnClickListener {
            Event.sendEvent("phrase_book_back_icon")
            navigateBackWithAds()
        }
        binding.btnPremium.setOnClickListener {
            Event.sendEvent("phrase_book_prem")
            startActivity(
                Intent(requireActivity(), PremV2Activity::class.java)
            )
        }
        binding.btnRotateLanguage.setOnClickListener {
            Event.sendEvent("phrase_book_reverb")
            // The language flip is passed as a callback, so it runs only when AdsHelper invokes
            // it, not straight after the click.
            AdsHelper.showInterWithProb(requireActivity(), 3) {
                changeLang()
            }
        }

        binding.btnFirstLang.setOnClickListener {
            Event.sendEvent("phrase_book_left_lang")
            AdsHelper.showInterWithProb(requireActivity(), 3) {
                // The LanguageToChange argument tells the language screen which side of the pair
                // to replace; the second button passes LANGUAGE_TO in the same way.
                findNavController().navigate(
                    R.id.action_phraseBookFragment_to_languageFragment, bundleOf(
                        "languageToChange" to LanguageToChange.LANGUAGE_FROM
                    )
                )
            }
        }
        binding.btnSecondLang.setOnClickListener {
            Event.sendEvent("phrase_book_right_leng")
            AdsHelper.showInterWithProb(requireActivity(), 3) {
                findNavController().navigate(
                    R.id.action_phraseBookFragment_to_languageFragment, bundleOf(
                        "languageToChange" to LanguageToChange.LANGUAGE_TO
                    )
                )
            }
        }
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     * This is generally
     * tied to [Activity.onResume] of the containing
     * Activity's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        // Runs each time the fragment resumes, including after a return from the language screen,
        // so the labels show choices made there.
        setupLanguages()
    }

    /**
     * show the selected source and target language names
     */
    private fun setupLanguages() {
        binding.btnFirstLang.text = languageRepository.getSelectedLanguageNameFrom()
        binding.btnSecondLang.text = languageRepository.getSelectedLanguageNameTo()
    }
}
