/*
 * Lists the languages available for offline translation and lets premium users download or delete
 * each language's model. When the view is created, the fragment wires the back button and builds
 * the list from string-array resources. It then asks OfflineTranslate which models are already
 * downloaded and replaces the adapter items with status-tagged copies. A tap goes through the
 * adapter callback: non-premium users are sent to PremV2Activity, downloaded rows are deleted, and
 * any other status starts a download.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.OfflineLanguagesAdapter
import translate.translator.all.language.app.databinding.FragmentOfflineTranslateBinding
import translate.translator.all.language.app.model.LangData
import translate.translator.all.language.app.translator.language.offline.OfflineLanguagesViewModel
import translate.translator.all.language.app.translator.offline.OfflineTranslate
import translate.translator.all.language.app.translator.offline.RemoteModelStatus
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.activities.PremV2Activity

class OfflineTranslateFragment : BaseFragment() {
    private lateinit var binding: FragmentOfflineTranslateBinding
    /**
     * Nullable and assigned in bindOfflineRecycler, so every callback reaches it through a safe
     * call.
     */
    private var offlineLanguagesAdapter: OfflineLanguagesAdapter? = null

    private fun bindOfflineRecycler() {
        val viewModel = ViewModelProvider(this).get(OfflineLanguagesViewModel::class.java)

        // The callback changes the tapped LangData in place and refreshes only that row by its
        // position.
        offlineLanguagesAdapter = OfflineLanguagesAdapter(getDefaultLanguageItemList()) { langData, position ->
            if (MyApplication.isPremium) {
                when (langData.status) {
                    RemoteModelStatus.DOWNLOADED -> {
                        // Deletion reports back through the lambda, which marks the row ABSENT so
                        // a later tap downloads it again.
                        OfflineTranslate().deleteLanguageModel(requireContext(), langData.mLangCode.lowercase()) {
                            langData.status = RemoteModelStatus.ABSENT
                            offlineLanguagesAdapter?.notifyItemChanged(position)
                        }
                    }

                    else -> {
                        // Any status other than DOWNLOADED reaches this branch, including LOADING
                        // and NONE.
                        startLoading(langData, position, langData.mLangCode.lowercase())
                    }
                }
            }else{
                requireActivity().startActivity(Intent(requireActivity(), PremV2Activity::class.java))
            }
        }

        binding.rvLanguages.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLanguages.adapter = offlineLanguagesAdapter

        // The adapter first shows the resource list with no statuses. For example, a code whose
        // lowercase form appears in downloadedLanguages becomes DOWNLOADED, and every other code
        // becomes ABSENT.
        OfflineTranslate().getDownloadedLanguagesList(object : OfflineTranslate.OnDownloadedLanguagesListListener {
            override fun onSuccess(downloadedLanguages: List<String>) {
                val languagesList = getDefaultLanguageItemList().map { langData ->
                    val status = if (downloadedLanguages.contains(langData.mLangCode.lowercase(Locale.ROOT))) {
                        RemoteModelStatus.DOWNLOADED
                    } else {
                        RemoteModelStatus.ABSENT
                    }
                    LangData(langData.mLang, langData.mLangCode, status)
                }.sortedBy { it.status }.toMutableList()
                offlineLanguagesAdapter?.setItems(languagesList)

                // This runs after setItems, so any loading state it reports is applied to the
                // status-tagged list.
                viewModel.checkForDownloadingLanguages()
            }
        })

        // Bound to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        viewModel.loadingLanguagesList.observe(viewLifecycleOwner) { loadingLanguages ->
            offlineLanguagesAdapter?.setLoadingItems(loadingLanguages)
        }
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { navigateBackWithAds() }
    }

    private fun startLoading(langData: LangData, position: Int, newLocaleCode: String) {
        // Set before the download starts so the row shows its loading state at once.
        langData.status = RemoteModelStatus.LOADING
        offlineLanguagesAdapter?.notifyItemChanged(position)

        OfflineTranslate().downloadLanguageModel(requireContext(), newLocaleCode) {
            when (it) {
                OfflineTranslate.DownloadLanguageStatus.DOWNLOADED -> {
                    langData.status = RemoteModelStatus.DOWNLOADED
                }

                OfflineTranslate.DownloadLanguageStatus.NOT_DOWNLOADED -> {
                    // Both failure outcomes set NONE rather than ABSENT.
                    langData.status = RemoteModelStatus.NONE
                }

                OfflineTranslate.DownloadLanguageStatus.NOT_SUPPORT -> {
                    langData.status = RemoteModelStatus.NONE
                }

                else -> {}
            }
            // Other results leave the status unchanged, but the row is still refreshed.
            offlineLanguagesAdapter?.notifyItemChanged(position)
        }
    }


    /**
     * Names and codes are paired by index, so language_name needs at least as many entries as
     * language_code. A row is kept only if its code matches an entry of offline_language_code
     * exactly; with codes A and B and only A supported, one row remains.
     */
    fun getDefaultLanguageItemList(): List<LangData> {
        val languageNames = resources.getStringArray(R.array.language_name)
        val languageCodes = resources.getStringArray(R.array.language_code)
        val languageSupportedCodes = resources.getStringArray(R.array.offline_language_code)
        return languageCodes.mapIndexed { index, value ->
            LangData(languageNames[index], value)
        }.filter { it.mLangCode in languageSupportedCodes }.toMutableList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned view itself.
        binding = FragmentOfflineTranslateBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both calls use binding, which onCreateView has already assigned by this point.
        setupListeners()
        bindOfflineRecycler()
    }


}
