/*
 * Runs the onboarding screen: a pager of intro pages with a large native ad, ending in an
 * interstitial and navigation to the main screen. onViewCreated starts the ad load, records this
 * fragment in the companion, builds the pager and starts a 3-second timer that sets delayPassed.
 * The adapter's callback either moves the pager forward or leads out of onboarding. For premium
 * users or when offline, the pager gets fixed top and bottom margins.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.tordazo.admob.AdHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.ViewPagerOnboardAdapter
import translate.translator.all.language.app.databinding.FragmentOnboardingBinding
import translate.translator.all.language.app.ui.BaseFragment

class OnboardingFragment : BaseFragment() {
    private lateinit var binding: FragmentOnboardingBinding
    private val adHelper: AdHelper by inject()
    var delayPassed: Boolean = false

    /**
     * Gives false when there is no active network, because the !! throws on null and the empty
     * catch swallows it; any other failure also yields false.
     */
    private fun isOnline(): Boolean {
        try {
            val cm =
                requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            return netInfo!!.isConnectedOrConnecting
        } catch (e: java.lang.Exception) {
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            adHelper.showNative(binding.nativeAd, small = false)
        }
        // Kept in the companion so other code can reach this fragment; nothing here clears it.
        instance = this
        showViewPager()
        lifecycleScope.launch {
            // delayPassed becomes true only if the view's lifecycle scope is still active 3000 ms
            // after creation.
            delay(3000)
            delayPassed = true
        }
    }

    private fun showViewPager() {

        if (MyApplication.isPremium || !isOnline()) {
            val layoutParams = binding.viewPager.layoutParams as ConstraintLayout.LayoutParams
            val density = requireActivity().resources.configuration.densityDpi
            // Integer division truncates first, so 480 dpi gives 3*80=240 and 3*100=300 px, while
            // 240 dpi gives 1*80=80 rather than 120.
            layoutParams.setMargins(0, density / 160 * 80, 0, density / 160 * 100)
            binding.viewPager.layoutParams = layoutParams
        }

        val viewPagerAdapter = ViewPagerOnboardAdapter(
            requireActivity(),
            lifecycleScope
        ) {
            // A callback value of 0 advances one page; any other value shows the interstitial and
            // navigates only from its completion callback.
            if (it == 0) {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            } else {
                lifecycleScope.launch {
                    adHelper.showInterstitial(requireActivity()) {
                        findNavController().navigate(R.id.action_onboardingFragment_to_mainFragment)
                    }
                }
            }
        }
        with(binding) {
            viewPager.adapter = viewPagerAdapter
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Rebinds every page except the first each time it is selected, so its item is
                    // redrawn on each visit.
                    if (position != 0) {
                        binding.viewPager.adapter!!.notifyItemChanged(position)
                    }
                }
            })
        }
    }


    companion object {
        var instance: OnboardingFragment? = null
    }
}
