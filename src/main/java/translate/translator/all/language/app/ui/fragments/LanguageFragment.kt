/*
 * Shows a language picker that sets either the source or the target translation language. The full
 * list and a list of up to four recent picks each get their own LanguageAdapter, and a search box
 * filters the full list. onCreate reads which side is being changed and whether the screen was
 * opened from the widget, then onViewCreated calls displayLanguageList to build both lists. Every
 * tap goes through clickHandler: a download tap deletes or downloads an offline model for premium
 * users, and any other tap saves the pick to the recent list and the LanguageRepository, then
 * leaves the screen.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.LanguageAdapter
import translate.translator.all.language.app.adapter.LanguageAdapter.LanguageType
import translate.translator.all.language.app.databinding.FragmentLanguageBinding
import translate.translator.all.language.app.model.LangData
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.translator.language.offline.OfflineLanguagesViewModel
import translate.translator.all.language.app.translator.offline.OfflineTranslate
import translate.translator.all.language.app.translator.offline.RemoteModelStatus
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme
import translate.translator.all.language.app.widget.TranslateWidgetController

class LanguageFragment : BaseFragment() {

    companion object {
        const val ARG_LANGUAGE_TO_CHANGE = "languageToChange"
        const val ARG_LANGUAGE_TO_CHANGE_IS_FROM_SERVICE = "languageToChangeIsFromService"
    }

    /**
     * Display names read from R.array.language_name; entries match langCodeList by index.
     */
    var langList: Array<String>? = null
    var mRecyclerViewAdapter: LanguageAdapter? = null
    lateinit var list: List<LangData>
    lateinit var binding: FragmentLanguageBinding
    /**
     * Backing list of the full-list adapter, rebuilt in place by displayLanguageList and then
     * filtered by the adapter.
     */
    var allLanguages = ArrayList<LangData>()
    lateinit var langCodeList: Array<String>
    var mRecentAdapter: LanguageAdapter? = null
    /**
     * Recent picks loaded from preferences; empty in offline mode because displayLanguageList
     * skips loading them there.
     */
    var recentLanguages = ArrayList<LangData>()
    private var isFromService = false
    private val languageRepository: LanguageRepository by inject()
    /**
     * Which side of the pair a tap changes; stays LANGUAGE_FROM when the fragment gets no
     * arguments.
     */
    private var languageToChange: LanguageToChange = LanguageToChange.LANGUAGE_FROM

    /**
     * Both adapters share this handler; type tells which list was tapped, and position is the row
     * in that list.
     */
    private val clickHandler: (LangData, LanguageType, LanguageAdapter.Action, Int) -> Unit = { languageModel: LangData, type: LanguageType, action: LanguageAdapter.Action, position: Int ->
        if(action == LanguageAdapter.Action.DOWNLOAD_LANGUAGE) {
            if (MyApplication.isPremium) {
                if (languageModel.status == RemoteModelStatus.DOWNLOADED) {
                    // Deleting a downloaded model sets it back to ABSENT; the tapped list redraws
                    // by position and the other list finds its copy by language model.
                    OfflineTranslate().deleteLanguageModel(requireContext(),
                        languageModel.mLangCode.lowercase()) {
                        languageModel.status = RemoteModelStatus.ABSENT
                        when (type) {
                            LanguageType.ALL -> {
                                mRecyclerViewAdapter?.notifyItemChanged(position)
                                mRecentAdapter?.updateElementByLanguageModel(languageModel)
                            }
                            LanguageType.LAST -> {
                                mRecyclerViewAdapter?.updateElementByLanguageModel(languageModel)
                                mRecentAdapter?.notifyItemChanged(position)
                            }
                            else -> {}
                        }
                    }
                } else {
                    startLoading(languageModel, position, languageModel.mLangCode.lowercase(), type)
                }
            } else {
                requireActivity().startActivity(Intent(requireActivity(), PremV2Activity::class.java))
            }
        } else {
            val array = loadRecentLanguages()
            // A language already among the recents is not added again and keeps its old place.
            if(!array.any {it.mLangCode == languageModel.mLangCode}) {
                array.add(languageModel)
            }
            // keep only the most recent languages
            if (array.size > 4) {
                // At most one item is added per tap, so dropping the oldest entry caps the list at
                // four. Example: [A,B,C,D] plus E becomes [A,B,C,D,E], then [B,C,D,E].
                array.removeAt(0)
            }
            saveRecentLanguages(array)
            when (languageToChange) {
                LanguageToChange.LANGUAGE_FROM -> {
                    languageRepository.setSelectedLanguageCodeFrom(languageModel.mLangCode)
                }
                LanguageToChange.LANGUAGE_TO -> {
                    languageRepository.setSelectedLanguageCodeTo(languageModel.mLangCode)
                }
                else -> {}
            }
            // When opened from the widget, the widget's select-language action is cleared and the
            // whole task is finished instead of going back in navigation.
            if (isFromService) {
                TranslateWidgetController.INSTANCE.setSelectLangAction(false)
                requireActivity().finishAffinity()
            } else {
                findNavController().popBackStack()
            }
        }
    }

    private fun addData(lang: String, languageCode: String) {
        val langData = LangData()
        langData.mLang = lang
        langData.mLangCode = languageCode
        allLanguages.add(langData)
    }

    /**
     * Any value other than LANGUAGE_FROM reads the target code. The adapters get this code as the
     * current selection.
     */
    private fun currentLang(): String {
        return if (languageToChange == LanguageToChange.LANGUAGE_FROM) {
            languageRepository.getSelectedLanguageCodeFrom()
        } else {
            languageRepository.getSelectedLanguageCodeTo()
        }
    }

    private fun displayLanguageList() {
        binding.rvBottom.setHasFixedSize(true)
        binding.rvBottom.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTop.setHasFixedSize(true)
        binding.rvTop.layoutManager = LinearLayoutManager(requireContext())
        // The four SearchView icons are found by their framework ids and tinted grey with
        // MULTIPLY.
        val searchIcon: ImageView = binding.etSearch.findViewById(R.id.search_button)
        searchIcon.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.grey_text
            ), PorterDuff.Mode.MULTIPLY
        )
        val closeBtnIcon: ImageView = binding.etSearch.findViewById(R.id.search_close_btn)
        closeBtnIcon.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.grey_text
            ), PorterDuff.Mode.MULTIPLY
        )
        val searchMicIcon: ImageView = binding.etSearch.findViewById(R.id.search_voice_btn)
        searchMicIcon.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.grey_text
            ), PorterDuff.Mode.MULTIPLY
        )
        val magnifyingGlassIcon: ImageView = binding.etSearch.findViewById(R.id.search_mag_icon)
        magnifyingGlassIcon.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.grey_text
            ), PorterDuff.Mode.MULTIPLY
        )
        (binding.etSearch.findViewById(R.id.search_src_text) as SearchView.SearchAutoComplete).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.textColor)
        )
        langList = resources.getStringArray(R.array.language_name)
        langCodeList = resources.getStringArray(R.array.language_code)
        val currentLangCodeFrom = languageRepository.getSelectedLanguageCodeFrom()
        val currentLangCodeTo = languageRepository.getSelectedLanguageCodeTo()
        // The name and code arrays are walked by the same index, so the code array must be at
        // least as long as the name array.
        if (langList != null) {
            allLanguages.clear()
            for (i in langList!!.indices) {
                addData(
                    langList!![i],
                    langCodeList[i],
                )
            }
        }
        // Removes the language already chosen for the other side, so source and target cannot be
        // set to the same language. Example: while changing the source, the entry whose code
        // equals the current target code is removed at its index.
        for (i in langList!!.indices) {
            if (languageToChange == LanguageToChange.LANGUAGE_FROM  && currentLangCodeTo == langCodeList[i]) {
                allLanguages.removeAt(i)
            } else if (languageToChange == LanguageToChange.LANGUAGE_TO && currentLangCodeFrom == langCodeList[i]) {
                allLanguages.removeAt(i)
            }
            mRecyclerViewAdapter = LanguageAdapter(
                requireContext(), allLanguages, currentLang(), LanguageType.ALL, clickHandler
            )
        }
        binding.rvBottom.adapter = mRecyclerViewAdapter
        val viewModel = ViewModelProvider(this)[OfflineLanguagesViewModel::class.java]
        // The recent list and download-status marking are set up only when isOfflineTranslate is
        // false.
        if (!isOfflineTranslate) {
            recentLanguages = loadRecentLanguages()
            mRecentAdapter = LanguageAdapter(
                requireContext(), recentLanguages, currentLang(), LanguageType.LAST, clickHandler
            )
            binding.rvTop.adapter = mRecentAdapter
            mRecentAdapter?.notifyDataSetChanged()
            val allOfflineTranslationLanguages = resources.getStringArray(R.array.offline_language_code)
            // Every language that can be used offline starts as ABSENT in both lists. Names
            // delivered by the loadingLanguagesList observer are then overwritten with LOADING.
            mRecentAdapter?.setItemStatus(allOfflineTranslationLanguages.toList(), RemoteModelStatus.ABSENT)
            mRecyclerViewAdapter?.setItemStatus(allOfflineTranslationLanguages.toList(), RemoteModelStatus.ABSENT)
            viewModel.loadingLanguagesList.observe(viewLifecycleOwner) { list ->
                mRecentAdapter?.setItemStatus(list, RemoteModelStatus.LOADING)
                mRecyclerViewAdapter?.setItemStatus(list, RemoteModelStatus.LOADING)
            }
        }
         // Runs in both modes; the adapters' ?. calls skip the recent adapter when it was not
         // created.
         OfflineTranslate().getDownloadedLanguagesList(object : OfflineTranslate.OnDownloadedLanguagesListListener {
            override fun onSuccess(list: List<String>) {
                mRecyclerViewAdapter?.setAvailableOfflineLanguages(list, isOfflineTranslate)
                mRecentAdapter?.setAvailableOfflineLanguages(list, isOfflineTranslate)
                if (!isOfflineTranslate) {
                    // checkForDownloadingLanguages is called only after the list of downloaded
                    // languages has arrived.
                    viewModel.checkForDownloadingLanguages()
                }
            }
        })
        // Returning false lets the SearchView close in its default way.
        binding.etSearch.setOnCloseListener {
            false
        }
        binding.etSearch.setOnSearchClickListener {
        }
        binding.etSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
            // Both branches do the same thing: only the full list is filtered, and the recent list
            // stays unfiltered. Returning false keeps the SearchView's default handling.
            override fun onQueryTextChange(newText: String): Boolean {
                if (mRecyclerViewAdapter!!.itemCount > 0) {
                    mRecyclerViewAdapter!!.filter(newText)
                } else {
                    mRecyclerViewAdapter!!.filter(newText)
                }
                return false
            }
        })
    }

    /**
     * Stores the whole list as one Gson JSON string under "last_list" in the private
     * "shared_prefs" file; apply() writes it asynchronously.
     */
    private fun saveRecentLanguages(list: ArrayList<LangData>) {
        val sharedPreferences = requireActivity().getSharedPreferences("shared_prefs", AppCompatActivity.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString("last_list", json)
        editor.apply()
    }

    private fun loadRecentLanguages(): ArrayList<LangData> {
        val sharedPreferences = requireActivity().getSharedPreferences("shared_prefs", AppCompatActivity.MODE_PRIVATE)
        val gson = Gson()
        // If nothing has been saved yet, the default "[]" gives an empty list.
        val json = sharedPreferences.getString("last_list", "[]")
        val type = object : TypeToken<ArrayList<LangData>>() {}.type
        return gson.fromJson(json, type)
    }

    /**
     * Marks the model LOADING and redraws it in both lists, then redraws again once the download
     * callback reports the result.
     */
    private fun startLoading(languageModel: LangData, position: Int, localeCode: String, type: LanguageType) {
        languageModel.status = RemoteModelStatus.LOADING
        when (type) {
            LanguageType.ALL -> {
                mRecyclerViewAdapter?.notifyItemChanged(position)
                mRecentAdapter?.updateElementByLanguageModel(languageModel)
            }
            LanguageType.LAST -> {
                mRecyclerViewAdapter?.updateElementByLanguageModel(languageModel)
                mRecentAdapter?.notifyItemChanged(position)
            }
            else -> {}
        }
        OfflineTranslate().downloadLanguageModel(requireContext(), localeCode) {
            when (it) {
                OfflineTranslate.DownloadLanguageStatus.DOWNLOADED -> {
                    languageModel.status = RemoteModelStatus.DOWNLOADED
                }
                OfflineTranslate.DownloadLanguageStatus.NOT_DOWNLOADED -> {
                    // Failed and unsupported downloads both end as NONE rather than ABSENT.
                    languageModel.status = RemoteModelStatus.NONE
                }
                OfflineTranslate.DownloadLanguageStatus.NOT_SUPPORT -> {
                    languageModel.status = RemoteModelStatus.NONE
                }
                else -> {}
            }
            when (type) {
                LanguageType.ALL -> {
                    mRecyclerViewAdapter?.notifyItemChanged(position)
                    mRecentAdapter?.updateElementByLanguageModel(languageModel)
                }
                LanguageType.LAST -> {
                    mRecyclerViewAdapter?.updateElementByLanguageModel(languageModel)
                    mRecentAdapter?.notifyItemChanged(position)
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are read only when arguments exist; otherwise the field defaults stay.
        arguments?.let {
            languageToChange = it.getSerializable(ARG_LANGUAGE_TO_CHANGE) as LanguageToChange
            isFromService = it.getBoolean(ARG_LANGUAGE_TO_CHANGE_IS_FROM_SERVICE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLanguageBinding.inflate(inflater, container, false)
        DarkLightTheme.statusBarColor(requireActivity())
        // The default preferences are kept in mSharedPreferences; recent languages use the
        // separate "shared_prefs" file.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext)
        mSharedPreferences = sharedPref
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // recentLanguages is filled in displayLanguageList during onViewCreated, so it is already
        // set when onResume runs. The border box is shown only when there are recents.
        if (recentLanguages.size > 0) {
            binding.borderBox.visibility = View.VISIBLE
        } else {
            binding.borderBox.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEventOnBackPressed("transl_history_back")
        // Takes the same exit as a language pick: it finishes the task when opened from the
        // widget, otherwise it calls navigateBackWithAds.
        binding.btnBack.setOnClickListener {
            Event.sendEvent("transl_history_back_icon")
            if (isFromService) {
                TranslateWidgetController.INSTANCE.setSelectLangAction(false)
                requireActivity().finishAffinity()
            } else {
                navigateBackWithAds()
            }
        }
        binding.btnPremium.setOnClickListener{
            Event.sendEvent("transl_history_premium")
            startActivity(Intent(requireActivity(), PremV2Activity::class.java))
        }
        binding.etSearch.setOnClickListener{
            Event.sendEvent("transl_history_search_lang")
        }
        // Must run after the binding is inflated, because it reads the RecyclerViews and the
        // search view from it.
        displayLanguageList()
    }
}
