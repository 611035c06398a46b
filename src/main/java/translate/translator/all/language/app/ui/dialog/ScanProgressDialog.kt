/*
 * Shows a transparent, non-cancellable progress dialog that loops a scanning Lottie animation
 * until the caller reports completion. Then completeScan swaps in a one-shot done animation. When
 * that animation finishes, it notifies the optional callback and dismisses the dialog.
 * completeScan reads the lateinit binding, so it must run after show() has created the dialog.
 */
package translate.translator.all.language.app.ui.dialog

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import translate.translator.all.language.app.R
import translate.translator.all.language.app.databinding.DialogScanProgressBinding

class ScanProgressDialog(private val mContext: Context) :
    Dialog(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert) {

    companion object {
        /**
         * With zero repeats the done animation plays exactly once, so its end event fires and
         * triggers the dismissal.
         */
        private const val LOTTIE_DONE_ANIMATION_REPEAT_COUNT = 0
    }

    interface OnDoneAnimationEnded {
        fun onAnimationEnd()
    }

    private lateinit var binding: DialogScanProgressBinding

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun prepareLottieParams() {
        binding.lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        binding.lottieAnimationView.setAnimation(R.raw.lottie_scan_image_process)
    }

    fun completeScan(onDoneAnimationEnded: OnDoneAnimationEnded? = null) {
        CoroutineScope(Dispatchers.Main + Job()).launch {
            delay(500)
            binding.lottieAnimationView.setAnimation(R.raw.lottie_scan_image_done)
            binding.lottieAnimationView.repeatCount = LOTTIE_DONE_ANIMATION_REPEAT_COUNT
            binding.lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    //Do nothing
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The callback runs before dismiss, so the caller acts while the dialog is
                    // still showing.
                    onDoneAnimationEnded?.onAnimationEnd()
                    dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                    //Do nothing
                }

                override fun onAnimationRepeat(animation: Animator) {
                    //Do nothing
                }
            })
            binding.lottieAnimationView.playAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogScanProgressBinding.inflate(LayoutInflater.from(mContext))
        // requestWindowFeature must come before setContentView, because Android throws if a
        // feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background lets only the layout content show, not the dialog
        // theme's frame.
        this.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(binding.root)
        prepareLottieParams()
    }
}
