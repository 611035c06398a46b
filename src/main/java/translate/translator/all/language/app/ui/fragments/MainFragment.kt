/*
 * Runs the translator's main menu screen. When its view is created it increments a start counter
 * that may open a premium dialog, colours the status bar, sets up the settings and premium
 * buttons, fills a list with menu entries mixed with native ad items, and acts on a shortcut
 * action in the launching intent. The adapter reports menu taps through onItemClickListener, which
 * logs an event and then either navigates through navigateWithAds or puts the feature behind a
 * rewarded ad. Camera translation goes through a permission check, image cropping and text
 * recognition before the translate screen receives the text and its language code.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions

import java.util.Locale

import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.MainMenuAdapter
import translate.translator.all.language.app.databinding.FragmentMainBinding
import translate.translator.all.language.app.model.MainMenuItem
import translate.translator.all.language.app.model.NativeAdItem
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.ui.dialog.ScanProgressDialog
import translate.translator.all.language.app.utils.CameraPermissionChecker
import translate.translator.all.language.app.utils.ImageRecognitionUtil
import translate.translator.all.language.app.utils.MainItemHelper
import translate.translator.all.language.app.utils.PremDialog
import translate.translator.all.language.app.utils.ads.AdsHelper
import translate.translator.all.language.app.utils.ads.sortMediaArrayWithAds
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.ext.navigateSafe

class MainFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMainBinding
    /**
     * Assigned only inside the showPayWall callback, where it points at the "AppPrefAd"
     * preferences file.
     */
    lateinit var sharedPreferences: SharedPreferences


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // The saved locale is applied before inflation so the layout's strings resolve in the
        // chosen language.
        getLocale()

        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun getLocale() {
        val sharedPref: SharedPreferences = requireActivity().getSharedPreferences(
            "Locale",
            Context.MODE_PRIVATE
        )
        // "non" marks that no language has been saved; any other stored value is applied.
        val myLang: String? = sharedPref.getString("current_locale", "non")
        if (myLang != "non") {
            setLocale(myLang!!)
        }
    }

    /**
     * Registered as a property initializer because a result launcher must be registered before the
     * fragment starts.
     */
    private val cropImageContract: ActivityResultLauncher<CropImageContractOptions> =
        registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                // The dialog stays up while recognition runs and is closed first in the callback,
                // whatever the result.
                val progressDialog = ScanProgressDialog(requireContext())
                progressDialog.show()
                ImageRecognitionUtil.processingResult(
                    requireActivity(),
                    result
                ) { textFromRecognizer, recognizedLanguageCode ->
                    progressDialog.dismiss()
                    // Both the text and the language code must be non-empty to open the translate
                    // screen; otherwise only an error toast is shown, while the screen is attached.
                    if (textFromRecognizer != "" && recognizedLanguageCode != "") {
                        // If the fragment is no longer attached when the callback arrives,
                        // findNavController would throw, so navigation is skipped.
                        if (isAdded) {
                            findNavController().navigateSafe(
                                R.id.action_mainFragment_to_translateFragment, bundleOf(
                                    "argTextFromRecognizer" to textFromRecognizer,
                                    "argRecognizedLanguageCode" to recognizedLanguageCode
                                )
                            )
                        }
                    } else {
                        // The safe call shows no toast when the fragment has lost its context.
                        context?.showToast(R.string.message_error)
                    }
                }
            }
        }

    /**
     * Reads the launching activity's intent action and handles three shortcut actions: it opens
     * conversation, starts the camera flow, or opens the phrase book. It then clears the action so
     * a recreated view does not repeat the step. Any other action returns early and leaves the
     * intent unchanged.
     */
    private fun handleIntentFromShortcut() {
        // Shortcut Manager
        requireActivity().intent?.let { intent ->
            intent.action?.let { action ->
                when (action) {
                    "SHORTCUT_ACTION_CONVERSATION" -> findNavController().navigate(R.id.action_mainFragment_to_conversationFragment)

                    "SHORTCUT_ACTION_CAMERA_TRANSLATOR" -> {
                        CameraPermissionChecker(requireActivity()).check {
                            cropImageContract.launch(
                                CropImageContractOptions(
                                    null,
                                    ImageRecognitionUtil.getDefaultCropOptions()
                                )
                            )
                        }
                    }

                    "SHORTCUT_ACTION_PHRASEBOOK" -> findNavController().navigate(R.id.action_mainFragment_to_phraseBookFragment)
                    // Not a shortcut (text shared in): the Translate screen reads the action.
                    else -> return
                }
            }
            // Clearing the action stops the shortcut from firing again each time this view is
            // created.
            requireActivity().intent.action = null
        }
    }


    /**
     * Locale("zh-tw") would take the whole string as the language code, so the two Chinese
     * variants map to Locale.CHINA and Locale.TAIWAN. Every other code, such as "fr", is used as
     * it is. The activity's base resources are then updated so later lookups use that locale.
     */
    private fun setLocale(lang: String) {
        var locale = Locale(lang)
        if (lang == "zh-cn") {
            locale = Locale.CHINA
        } else if (lang == "zh-tw") {
            locale = Locale.TAIWAN
        }
        val config = Configuration()
        config.locale = locale
        requireActivity().baseContext.resources.updateConfiguration(
            config,
            requireActivity().baseContext.resources.displayMetrics
        )
    }


    private fun initMenuItems() {
        binding.rvMainMenu.layoutManager = LinearLayoutManager(requireContext())
        // The menu items go through sortMediaArrayWithAds, with a NativeAdItem given as the ad
        // entry.
        val menuList = MainItemHelper.getMenuItemList(requireContext()).sortMediaArrayWithAds(emptyItem = NativeAdItem())
        // The fragment goes to the adapter so that taps come back to onItemClickListener.
        binding.rvMainMenu.adapter = MainMenuAdapter(menuList, this)

    }

    private fun setupListeners() {
        binding.btnSettings.setOnClickListener {
            Event.sendEvent("main_settings")
            navigateWithAds(R.id.action_mainFragment_to_settingFragment)
        }
        binding.btnPrem.setOnClickListener {
            Event.sendEvent("main_premium")
            startActivity(Intent(requireActivity(), PremV2Activity::class.java))
        }
    }

    /**
     * Counts views of this screen in "AppPrefAd" under "startAppKey". Each onViewCreated adds one,
     * including a return from the back stack. When the new count is a multiple of 7 and isPr
     * passes canShow as true, PremDialog opens. Example: counts 1 to 6 show nothing, 7 shows the
     * dialog, 8 to 13 show nothing, and 14 shows it again.
     */
    private fun showPayWall() {
        isPr { canShow ->
            sharedPreferences = requireActivity().getSharedPreferences("AppPrefAd", Context.MODE_PRIVATE)
            val currentCount = sharedPreferences.getInt("startAppKey", 0)
            val newCount = currentCount + 1

            sharedPreferences.edit().putInt("startAppKey", newCount).apply()
            // apply updates the in-memory preferences at once, so this read already returns
            // newCount.
            val savedCount = sharedPreferences.getInt("startAppKey", 0)
            // Offer premium on every 7th start
            if (savedCount % 7 == 0 && canShow) {
                PremDialog.show(requireActivity())
            }
        }
    }

    /**
     * Each tap logs its own analytics event first. Phrase book, history and translate go through
     * navigateWithAds. Conversation and camera translation open only after a rewarded ad.
     */
    fun onItemClickListener(mainItem: MainMenuItem.MainItem) {
        when (mainItem) {
            MainMenuItem.MainItem.PHRASE_BOOK -> {
                Event.sendEvent("main_phrase_book")
                navigateWithAds(R.id.action_mainFragment_to_phraseBookFragment)
            }

            MainMenuItem.MainItem.TRANSLATION_HISTORY -> {
                Event.sendEvent("main_translate_history")
                navigateWithAds(R.id.action_mainFragment_to_historyFragment)
            }

            MainMenuItem.MainItem.TRANSLATE -> {
                Event.sendEvent("main_translate")
                navigateWithAds(R.id.action_mainFragment_to_translateFragment)
            }

            MainMenuItem.MainItem.CONVERSATION -> {
                Event.sendEvent("main_conversation")
                // A completed reward opens the feature. Otherwise the premium screen opens.
                AdsHelper.showReward(requireActivity()) { isRewarded ->
                    if (isRewarded) {
                        findNavController().navigate(R.id.action_mainFragment_to_conversationFragment)
                    } else {
                        startActivity(Intent(requireActivity(), PremV2Activity::class.java))
                    }
                }
            }

            MainMenuItem.MainItem.CAMERA_TRANSLATION -> {
                Event.sendEvent("main_camera_translation")
                AdsHelper.showReward(requireActivity()) { isRewarded ->
                    if (isRewarded) {
                        // The crop launcher starts only after the permission checker runs its
                        // callback.
                        CameraPermissionChecker(requireActivity()).check {
                            cropImageContract.launch(
                                CropImageContractOptions(
                                    null,
                                    ImageRecognitionUtil.getDefaultCropOptions()
                                )
                            )
                        }
                    } else {
                        startActivity(Intent(requireActivity(), PremV2Activity::class.java))
                    }
                }
            }

            else -> {}
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, which is what drives the start counter.
        showPayWall()

        DarkLightTheme.statusBarColor(requireActivity())

        setupListeners()
        initMenuItems()
        setEventOnBackPressed("main_back_tap")
        // Runs last so the menu and listeners are ready before a shortcut navigates away.
        handleIntentFromShortcut()
    }


}
