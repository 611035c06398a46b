/*
 * Lists saved translation history read as JSON from AppPreferences, newest first, with native ad
 * placeholders mixed in, or shows an empty state with a translate button. initRv reloads the list:
 * it reverses the stored order, numbers each record's id by its position and builds a
 * HistoryAdapter. The adapter calls back for delete, open and speak. Delete removes a record by
 * that id, strips the ad items, restores the stored order, saves the JSON and reloads. Open
 * restores the language pair in LanguageRepository and navigates to the translation screen. Speak
 * uses a VoiceTranslation that exists from onViewCreated until onDestroyView.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordazo.admob.RecyclerViewItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.HistoryAdapter
import translate.translator.all.language.app.databinding.FragmentHistoryBinding
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.model.HistoryModel
import translate.translator.all.language.app.model.NativeAdItem
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.utils.AppPreferences
import translate.translator.all.language.app.utils.ads.sortMediaArrayWithAds
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme

class HistoryFragment : BaseFragment(), HistoryAdapter.OnHistoryItemClickListener {

    private lateinit var binding: FragmentHistoryBinding
    /**
     * Created in onViewCreated; onDestroyView stops its speech, so it must exist before the view
     * is torn down.
     */
    private lateinit var voiceTranslation: VoiceTranslation

    private val languageRepository: LanguageRepository by inject()

    /**
     * Records in newest-first order, as rebuilt by initRv.
     */
    private var historyArrayList = arrayListOf<RecyclerViewItem>()

    /**
     * Remains null until a non-empty history has been loaded.
     */
    private var mRecyclerViewAdapter: HistoryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        DarkLightTheme.statusBarColor(requireActivity())

        binding.rvHistorylist.layoutManager = LinearLayoutManager(requireContext())

        setEventOnBackPressed("transl_history1_back")

        voiceTranslation = VoiceTranslation(requireContext())
        initRv()
        initActions()
    }

    /**
     * The id is the position initRv assigned in the newest-first list, and removeAt throws if it
     * is out of range. Example: stored [A,B,C] is shown as [C,B,A] with ids 0,1,2, so deleting id
     * 1 removes B and saves [A,C].
     */
    private fun deleteItem(id: Int) {
        historyArrayList.removeAt(id)
        val historyRecords = ArrayList<RecyclerViewItem>()
        for (item in historyArrayList) {
            // Ad placeholders are skipped so that only history records are written back to
            // preferences.
            if (item !is NativeAdItem) {
                historyRecords.add(item)
            }
        }
        // Undoes initRv's reversal so the saved order matches the stored order it was read in.
        historyRecords.reverse()
        val newHistoryRecords = Gson().toJson(historyRecords)
        AppPreferences(requireContext()).setHistory(newHistoryRecords)
        initRv()
    }

    override fun onDeleteClick(id: Int) {
        Event.sendEvent("transl_history1_delete")
        deleteItem(id)
        // If the last record was deleted, initRv keeps the previous adapter and only hides the
        // list.
        mRecyclerViewAdapter?.notifyDataSetChanged()
        requireContext().showToast(R.string.message_item_delete_successfully)
    }

    override fun onDestroyView() {
        voiceTranslation.stopSpeak()
        super.onDestroyView()
    }

    private fun initActions() {

        binding.btnBack.setOnClickListener {
            Event.sendEvent("transl_history1_back")
            navigateBackWithAds()
        }

        binding.btnPremium.setOnClickListener {
            startActivity(Intent(requireActivity(), PremV2Activity::class.java))
        }

        binding.btnTranslateNow.setOnClickListener {
            findNavController().navigate(R.id.action_historyFragment_to_translationFragment)
        }
    }

    override fun onItemClick(historyModel: HistoryModel) {
        Event.sendEvent("transl_history1_first_history")
        // Both language codes must be present for the pair to be restored; otherwise only a toast
        // is shown.
        if (historyModel.languageCodeFrom.isNotEmpty() && historyModel.languageCodeTo.isNotEmpty()) {

            languageRepository.setSelectedLanguageCodeFrom(historyModel.languageCodeFrom)
            languageRepository.setSelectedLanguageCodeTo(historyModel.languageCodeTo)

            // Passes the source and translated text under these bundle keys along with the
            // navigation.
            findNavController().navigate(
                R.id.action_historyFragment_to_translationFragment,
                bundleOf(
                    "searchString" to historyModel.textTranslateFrom,
                    "translateText" to historyModel.textTranslateTo
                )
            )
        } else
            requireContext().showToast(R.string.message_failed_to_detect_language)
    }

    override fun onSpeakClick(historyModel: HistoryModel) {
        // The speech language is chosen from the target code before the translated text is spoken.
        voiceTranslation.selectSpeakTranslateByLanguageCode(historyModel.languageCodeTo)
        voiceTranslation.speak(historyModel.textTranslateTo)
    }

    private fun initRv() {
        // The JSON is parsed as HistoryModel elements, which is what makes the cast to
        // HistoryModel below hold.
        val history = Gson().fromJson<ArrayList<RecyclerViewItem>>(
            AppPreferences(requireContext()).getHistory(),
            object : TypeToken<ArrayList<HistoryModel>>() {}.type
        )

        historyArrayList = history

        if (historyArrayList.size > 0) {

            // Reverses the list in place, so the stored order is shown newest first.
            historyArrayList.also { it.reverse() }

            // Ids are assigned from positions in this reversed list before the ads are inserted,
            // and deleteItem removes records by these ids.
            historyArrayList.forEachIndexed { index, history ->
                (history as HistoryModel).id = index
            }

            // The adapter receives the list returned by sortMediaArrayWithAds, with NativeAdItem
            // as the placeholder to insert.
            mRecyclerViewAdapter = HistoryAdapter(
                requireActivity(),
                historyArrayList.sortMediaArrayWithAds(
                    secondPosition = 3,
                    firstPosition = 3,
                    emptyItem = NativeAdItem()
                ),
                this
            )
            binding.rvHistorylist.adapter = mRecyclerViewAdapter

            binding.txtEmpty.visibility = View.GONE
            binding.btnTranslateNow.visibility = View.GONE
            binding.rvHistorylist.visibility = View.VISIBLE
        } else {
            // Empty state: the message and the translate button replace the list.
            binding.txtEmpty.visibility = View.VISIBLE
            binding.btnTranslateNow.visibility = View.VISIBLE
            binding.rvHistorylist.visibility = View.GONE
        }
    }
}
