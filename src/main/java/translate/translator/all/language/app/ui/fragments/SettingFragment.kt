/*
 * Builds the settings screen. Once the view is inflated, onViewCreated opens the "Locale"
 * preferences and then calls initSetting, which syncs the dark-mode switch with the current night
 * mode, wires each row's click handler and shows the saved app language. Most handlers log an
 * event and run their action inside the callback given to AdsHelper.showInterWithProb. The overlay
 * switch chains overlay permission, a Xiaomi permission step and starting TranslateWidgetService,
 * and resultLauncher resumes that chain after the system settings screen returns. sharedPrefs must
 * be assigned before initSetting reads it.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import java.util.Locale
import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.FragmentSettingBinding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.LanguageSettings
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.utils.OverlayPermissions
import translate.translator.all.language.app.utils.XiaomiPermissionRequest
import translate.translator.all.language.app.utils.ads.AdsHelper
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.DarkLightTheme
import translate.translator.all.language.app.utils.ShowRateUs
import translate.translator.all.language.app.widget.TranslateWidgetService

class SettingFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. Being lateinit, any read before that throws.
     */
    lateinit var binding: FragmentSettingBinding
    /**
     * Assigned in onViewCreated just before initSetting, which reads the saved locale from it, so
     * those two steps must keep that order.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Needs both binding and sharedPrefs set. The mode title names the mode the switch would move
     * to, not the current one.
     */
    private fun initSetting() {
        // Masks the night bits out of uiMode. UNDEFINED is handled like night (switch on, title
        // offers light mode). Any other value leaves the switch and title as the layout set them.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.nightNodeSwitch.isChecked = true
                binding.modeTitle.text = getString(R.string.light_mode)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.nightNodeSwitch.isChecked = false
                binding.modeTitle.text = getString(R.string.dark_mode_1)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding.nightNodeSwitch.isChecked = true
                binding.modeTitle.text = getString(R.string.light_mode)
            }
        }



        binding.btnBack.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_back_icon")
            navigateBackWithAds()
        }

        binding.btnGetOffer.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_get_offer_now")
            startActivity(Intent(requireActivity(), PremV2Activity::class.java))
        }

        // The dialog is shown on the activity's fragment manager, not this fragment's child
        // manager.
        binding.btnChangeLang.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_language")
            AdsHelper.showInterWithProb(requireActivity(), 1000000000) {
                LanguageSettings.newInstance().show(requireActivity().supportFragmentManager, "Dialog")
            }
        }

        // The whole row forwards to the switch, so a tap anywhere on it goes through the
        // checked-change listener below.
        binding.btnOverlayTranslate.setOnClickListenerGlobalWithProtect {
            binding.switchOverlayTranslate.performClick()
        }
        // Set before the listener is attached, so restoring the state here does not start the
        // permission flow.
        binding.switchOverlayTranslate.isChecked =
            TranslateWidgetService.isMyServiceRunning(TranslateWidgetService::class.java, requireContext())
        // Checking runs overlay permission, then the Xiaomi step, then starts the service.
        // Unchecking stops the service at once, with no prompt.
        binding.switchOverlayTranslate.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                OverlayPermissions(requireContext()).requestOverlayPerm { isGranted ->
                    if (isGranted) {
                        // This isGranted shadows the outer one and holds the Xiaomi step's result.
                        XiaomiPermissionRequest(requireContext(), action = { isGranted ->
                            if (isGranted) {
                                TranslateWidgetService.start(requireContext())
                            }
                        })
                    } else {
                        // Without overlay permission, this opens the system overlay settings for
                        // this package. resultLauncher continues with the Xiaomi check when the
                        // user returns with the permission granted.
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + requireContext().packageName)
                        )

                        resultLauncher.launch(intent)
                    }
                }
            } else {
                TranslateWidgetService.stopService(requireContext())
            }
        }


        // The row and the switch both pass the same switch and title to setNightMode, so either
        // tap updates the same views.
        binding.btnDarkMode.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_dark_mode")
            AdsHelper.showInterWithProb(requireActivity(), 1000000000) {
                DarkLightTheme.setNightMode(requireContext(), binding.nightNodeSwitch, binding.modeTitle)
            }
        }


        // Reacts to clicks, not checked changes, so the switch's visual state is left to
        // setNightMode.
        binding.nightNodeSwitch.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_dark_mode")
            AdsHelper.showInterWithProb(requireActivity(), 1000000000) {

                DarkLightTheme.setNightMode(requireContext(), binding.nightNodeSwitch, binding.modeTitle)
            }

        }

        // Premium users open the offline translator. Everyone else is sent to PremV2Activity, with
        // no event or ad on this path.
        binding.btnOfflineTranslator.setOnClickListenerGlobalWithProtect {
            if (MyApplication.isPremium) {
                findNavController().navigate(R.id.action_settingFragment_to_offlineTranslateFragment)
            } else {
                requireActivity().startActivity(Intent(requireActivity(), PremV2Activity::class.java))

            }
        }


        binding.btnRate.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_rateus")
            // Runs in the fragment's lifecycleScope, so the launch is cancelled if the fragment is
            // destroyed first.
            lifecycleScope.launch {
                AdsHelper.showInterWithProb(requireActivity(), 1000000000) {
                    ShowRateUs.show(requireActivity(), false, this@SettingFragment)
                }

            }
        }

        binding.btnShareApp.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_shareapp")
            AdsHelper.showInterWithProb(requireActivity(), 1000000000) {
                shareApp()
            }

        }

        binding.btnMoreApps.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_moreapp")
            AdsHelper.showInterWithProb(requireActivity(), 1000000000) {
                moreApps()
            }
        }

        binding.btnContactUs.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_contact_us")
            AdsHelper.showInterWithProb(requireActivity(), 1000000000) {
                findNavController().navigate(R.id.action_settingFragment_to_contactUsFragment)
            }

        }

        binding.btnPrivacy.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_privacy")
            AdsHelper.showInterWithProb(requireActivity(), 1000000000) {
                openLinkIntent(PRIVACY_POLICY_LINK)
            }
        }

        // Only shows the no-purchases toast. No purchase state is queried.
        binding.btnRestore.setOnClickListenerGlobalWithProtect {
            Event.sendEvent("settings_restore")
            requireContext().showToast(R.string.no_purchases)
        }

        // "non" is the default meaning no saved choice, and then the device language is shown. For
        // example, a saved "fr" gives Locale("fr"), whose own display name "français" becomes
        // "Français".
        val languageCode = sharedPrefs.getString("current_locale", "non")
        if (languageCode != "non") {
            val locale = Locale(languageCode!!)
            binding.langName.text = capitalizeString(locale.getDisplayLanguage(locale))
        } else {
            binding.langName.text = capitalizeString(Locale.getDefault().displayLanguage)
        }

    }

    /**
     * Sends the store link as plain text through a chooser. Any exception is swallowed, so a
     * failure just leaves the screen as it was.
     */
    fun shareApp() {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))

            val shareMessage = MARKET_APP_LINK
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(intent, getString(R.string.choose_one)))
        } catch (_: Exception) {
        }
    }

    /**
     * Tries the market-scheme search first. If no app can handle it, it opens the web developer
     * page instead.
     */
    fun moreApps() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_PUBLISHER_LINK)))

        } catch (_: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_ALTERNATIVE_PUBLISHER_LINK)))

        }
    }

    fun openLinkIntent(linkUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(linkUrl)
        // NEW_TASK opens the link in a separate task from this activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        requireActivity().startActivity(intent)
    }

    /**
     * Uppercases only the first character with Locale.ROOT and keeps the rest as is, so "english"
     * becomes "English". On an empty string substring throws, and the input is returned unchanged.
     */
    private fun capitalizeString(str: String): String {
        var string = str
        try {
            string = str.substring(0, 1).uppercase(Locale.ROOT) + str.substring(1)
        } catch (_: Exception) {
        }

        return string
    }

    /**
     * Link targets used by privacy, more apps and share app.
     */
    companion object {
        private const val PRIVACY_POLICY_LINK =
            "https://docs.example/privacy-policy"
        private const val MARKET_PUBLISHER_LINK =
            "market://search?q=pub:Sample+Publisher"
        private const val MARKET_ALTERNATIVE_PUBLISHER_LINK = "http://play.google.com/store/apps/developer?id=Sample+Publisher"
        private const val MARKET_APP_LINK =
            "https://play.google.com/store/apps/details?id=translate.translator.all.language.app.text.translation.live.voice.speak.free.languages"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPrefs = requireActivity().getSharedPreferences("Locale",
            Context.MODE_PRIVATE
        )
        initSetting()

        // Registers "settings_back" as the event name for the system back press, separate from the
        // back icon's "settings_back_icon".
        setEventOnBackPressed("settings_back")

    }

    // Returns from the overlay permission screen and, if it was granted, continues with the Xiaomi
    // permission check; if not, the switch goes back off
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Checks the live grant instead of the result code, so the outcome depends only on whether
        // overlays are now allowed.
        if (!Settings.canDrawOverlays(requireContext())) {
            // Unchecking here fires the switch listener's else branch, which calls stopService.
            binding.switchOverlayTranslate.isChecked = false
            return@registerForActivityResult
        }
        // Same Xiaomi step as in the switch listener. The service starts only when that step
        // reports success.
        XiaomiPermissionRequest(requireContext(), action = { isGranted ->
            if (isGranted) {
                TranslateWidgetService.start(requireContext())
            }
        })
    }
}
