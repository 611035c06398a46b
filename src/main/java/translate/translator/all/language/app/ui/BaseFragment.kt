/*
 * Shared base for the app's screens. It offers flags from the default SharedPreferences, a lazily
 * resolved PurchaseService, navigation gated behind an interstitial ad, and a back handler that
 * logs an event. mSharedPreferences is set only in onViewCreated. Subclasses must therefore call
 * super.onViewCreated first and must not read isAutoSpeak or isOfflineTranslate before then, or
 * the lateinit access throws.
 */
package translate.translator.all.language.app.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import translate.translator.all.language.app.ext.navigateSafe
import translate.translator.all.language.app.purchase.PurchaseService
import translate.translator.all.language.app.utils.ads.AdsHelper
import translate.translator.all.language.app.utils.firebase.Event
import kotlin.LazyThreadSafetyMode

open class BaseFragment : Fragment() {

    lateinit var mSharedPreferences: SharedPreferences

    /**
     * Resolved from the fragment's Koin scope on first access and cached after that.
     */
    val prHelper: PurchaseService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<PurchaseService>()
    }

    val isAutoSpeak: Boolean
        get() = mSharedPreferences.getBoolean(AUTO_SPEAK, false)

    val isOfflineTranslate: Boolean
        get() = mSharedPreferences.getBoolean(OFFLINE_TRANSLATE, false)

    /**
     * The answer is delivered from a coroutine on lifecycleScope. res therefore runs on the main
     * thread and is never called if the fragment is destroyed first.
     */
    fun isPr(res: (res: Boolean) -> Unit) {
        lifecycleScope.launch {
            res(prHelper.prIsNeeded())
        }
    }

    fun navigateBackWithAds() {
        // Navigation happens only when AdsHelper.showInter invokes this callback, not when this
        // method returns.
        AdsHelper.showInter(requireActivity()) {
            findNavController().popBackStack()
        }
    }

    fun navigateWithAds(nav_id: Int) {
        AdsHelper.showInter(requireActivity()) {
            findNavController().navigateSafe(nav_id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    /**
     * Uses viewLifecycleOwner, so it may only be called while the fragment has a view, for example
     * from onViewCreated.
     */
    fun setEventOnBackPressed(eventName: String) {
        // Bound to the view's lifecycle: the callback is removed with the view, so a screen that is
        // gone never handles back. Of those left, the last one added handles back.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            Event.sendEvent(eventName)
            // On the first screen there is nothing to go back to, and Back leaves the app.
            if (findNavController().previousBackStackEntry == null) requireActivity().finish()
            else findNavController().popBackStack()
        }
    }

    companion object {
        /**
         * Preference keys for the flags above. Whatever writes these flags must use the same
         * strings, and both flags read as false when unset.
         */
        const val AUTO_SPEAK = "AUTO_SPEAK"
        const val OFFLINE_TRANSLATE = "OFFLINE_TRANSLATE"
    }
}
