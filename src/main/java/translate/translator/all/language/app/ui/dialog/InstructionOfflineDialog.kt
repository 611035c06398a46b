/*
 * Shows a one-time, full-screen offline-translation instruction dialog that the back button and
 * outside touches cannot close. show() opens it only while the stored preference says the
 * instruction has not been seen. onCreate inflates the layout, starts the GIF and arms the button.
 * The translate button appears when the single GIF playback ends or after a fixed delay, whichever
 * comes first. Tapping it records the instruction as seen and closes the dialog.
 */
package translate.translator.all.language.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.DialogInstructionOfflineBinding
import translate.translator.all.language.app.utils.AppPreferences

class InstructionOfflineDialog(private val mContext: Context) :
    Dialog(mContext, R.style.DialogFullScreen) {

    companion object {
        private const val DELAY_UNTIL_BUTTON_APPEARS = 2_000L
        private const val ALPHA_ANIMATION_DURATION = 1_000L
    }

    private lateinit var binding: DialogInstructionOfflineBinding

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun initActions() {
        binding.btnTranslate.setOnClickListener {
            // The preference is written before dismissing so that the next show() call skips the
            // dialog.
            setInstructionsIsShowed()
            dismiss()
        }
    }

    private fun initView() {
        Glide.with(mContext)
            .asGif()
            .load(R.raw.gif_instruction_offline_translate)
            .transform(RoundedCorners(78))
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<GifDrawable> {
                override fun onResourceReady(
                    resource: GifDrawable?,
                    source: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Limiting the GIF to one loop lets it stop, which is what makes
                    // onAnimationEnd fire and reveal the button.
                    resource?.setLoopCount(1)
                    resource?.registerAnimationCallback(
                        object : Animatable2Compat.AnimationCallback() {
                            override fun onAnimationEnd(drawable: Drawable?) {
                                binding.btnTranslate.visibility = View.VISIBLE
                            }
                        }
                    )
                    // Returning false lets Glide still set the drawable on the target; true would
                    // mean the listener consumed it.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // The preference is not written on failure, so the dialog can appear again on
                    // a later show().
                    dismiss()
                    return false
                }
            })
            .into(binding.imgInstruction)

        // This is the fallback timer: after 2,000 ms the button is shown and faded from alpha 0 to
        // 1 over 1,000 ms, even while the GIF is still playing.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            delay(DELAY_UNTIL_BUTTON_APPEARS)
            binding.btnTranslate.visibility = View.VISIBLE
            val anim = AlphaAnimation(0.0f, 1.0f)
            anim.interpolator = DecelerateInterpolator()
            anim.duration = ALPHA_ANIMATION_DURATION
            binding.btnTranslate.startAnimation(anim)
        }
    }

    internal fun setInstructionsIsShowed() {
        val appPreferences = AppPreferences(mContext)
        appPreferences.setInstructionIsShowed(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initView and initActions, which read the lateinit
        // property and would throw if it were unset.
        binding = DialogInstructionOfflineBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)
        initView()
        initActions()
    }

    override fun show() {
        val appPreferences = AppPreferences(mContext)
        if (!appPreferences.getInstructionIsShowed()) {
            super.show()
        }
    }
}
