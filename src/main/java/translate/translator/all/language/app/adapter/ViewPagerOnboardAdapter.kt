/*
 * Backs the onboarding pager with a fixed list of two pages built from string and drawable
 * resources. bind fills each page's text and images and forwards taps on the button to onClick
 * with the page index. When a page other than the first is bound, the button is swapped for a
 * looping Lottie animation for 3000 ms, but only while OnboardingFragment.instance exists and has
 * not set delayPassed. The timer runs in the supplied coroutine scope, and the animation file is
 * chosen by the activity's night mode.
 */
package translate.translator.all.language.app.adapter

import android.app.Activity
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.ItemOnboardingBinding
import translate.translator.all.language.app.model.OnBoardingItem
import translate.translator.all.language.app.ui.fragments.OnboardingFragment

/**
 * scope runs the 3000 ms timer; onClick receives the position of the page whose button was tapped.
 */
class ViewPagerOnboardAdapter(
    val activity: Activity,
    val scope: CoroutineScope,
    val onClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<ViewPagerOnboardAdapter.PagerOnboardViewHolder>() {

    /**
     * Fixed at 0, so only page 0 never gets the animation.
     */
    private var defPossition = 0
    /**
     * Read once, when the adapter is built, so the texts stay in the locale the activity had then.
     * Positions are 0 and 1, and getItemCount returns 2.
     */
    private val list: List<OnBoardingItem> = listOf(
        OnBoardingItem(
            activity.resources.getString(R.string.camera_voice_text_translate),
            activity.resources.getString(R.string.turn_your_camera_into_a_translator),
            activity.resources.getString(R.string.next),
            R.drawable.onboard_main_img_1,
            R.drawable.ic_onboard_prog_img_1
        ),
        OnBoardingItem(
            activity.resources.getString(R.string.smart_conversation),
            activity.resources.getString(R.string.communicate_fluently_in_any_language),
            activity.resources.getString(R.string.start),
            R.drawable.onboard_main_img_2,
            R.drawable.ic_onboard_prog_img_2
        )
    )

    inner class PagerOnboardViewHolder(val binding: ItemOnboardingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val title = binding.textTitle
        private val description = binding.textDescription
        val textBntNext: TextView = binding.textBtnNext
        private val mainImage = binding.mainImg
        private val progressImage = binding.progressImg
        val lottieAnim: LottieAnimationView = binding.lottieAnim

        fun bind(position: Int) {
            title.text = list[position].title
            description.text = list[position].description
            textBntNext.text = list[position].textButton
            mainImage.setImageResource(list[position].mainImage)
            progressImage.setImageResource(list[position].progressImage)

            // Pages after the first replace the button with a looping Lottie for 3000 ms. This
            // happens only while an OnboardingFragment instance exists and its delayPassed is false.
            if (position != defPossition) {
                if (OnboardingFragment.instance != null
                    && !OnboardingFragment.instance!!.delayPassed
                ) {

                    showLottie(textBntNext, lottieAnim)
                    // The timer depends on scope: if scope is cancelled within 3000 ms, hideLottie
                    // does not run. Binding the same page again starts another timer.
                    scope.launch {
                        delay(3000)
                        hideLottie(textBntNext, lottieAnim)
                    }
                }
            }


            // Each bind sets a new listener, which replaces the one from any earlier bind of this
            // holder.
            textBntNext.setOnClickListener {
                onClick(position)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerOnboardViewHolder {
        val binding =
            ItemOnboardingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PagerOnboardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PagerOnboardViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = list.size

    private fun showLottie(textBntNext: TextView, lottieAnim: LottieAnimationView) {
        textBntNext.visibility = View.GONE
        lottieAnim.visibility = View.VISIBLE
        if (isUsingNightModeResources()) {
            lottieAnim.setAnimation("anim_onboard_but_dark.json")
        } else {
            lottieAnim.setAnimation("anim_onboard_but.json")
        }
        // Loops until hideLottie hides the view; hideLottie changes only visibility and does not
        // stop playback.
        lottieAnim.repeatCount = Int.MAX_VALUE
        lottieAnim.playAnimation()
    }

    private fun hideLottie(textBntNext: TextView, lottieAnim: LottieAnimationView) {
        textBntNext.visibility = View.VISIBLE
        lottieAnim.visibility = View.GONE
    }

    private fun isUsingNightModeResources(): Boolean {
        // Masking uiMode keeps only the night bits. Example: a value matching UI_MODE_NIGHT_YES
        // gives true and selects the dark asset, while NO, UNDEFINED or any other value gives
        // false.
        return when (activity.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }


}
