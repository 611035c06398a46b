/*
 * Shows a rate-us dialog and routes the user by the star count they pick, logging each step
 * through Event.sendEvent. ShowRateUs is itself the rating listener: onRatingChanged stores the
 * stars in the shared rating field, and the send button reads that field. Zero pulses the bar and
 * keeps the dialog open, one to three opens Contact us, and four or more opens the store page.
 * getWidth supplies the window width used to size the dialog.
 */
package translate.translator.all.language.app.utils

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import translate.translator.all.language.app.R
import translate.translator.all.language.app.utils.firebase.Event

object ShowRateUs : RatingBar.OnRatingBarChangeListener {

    /**
     * Every dialog shares this value; show() resets it, so a new dialog starts with no rating.
     */
    var rating = 0

    /**
     * Runs on every change, including changes not made by the user, since fromUser is ignored.
     * toInt truncates, so 3.5 stars is logged and stored as 3 and then counts as a low rating.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        Event.sendEvent("rateus_${rating.toInt()}star")
        this.rating = rating.toInt()
    }

    fun show(activity: Activity, finish: Boolean, fragment: Fragment) {
        val view = LayoutInflater.from(activity).inflate(R.layout.rate_us_dialog, null)
        val customDialog = Dialog(activity)
        customDialog.setCanceledOnTouchOutside(true)
        customDialog.setCancelable(true)
        // Must come before setContentView and show, because window features cannot be requested
        // once content is added.
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val ratingBar = view.findViewById<AppCompatRatingBar>(R.id.rating_bar)
        val btnSend = view.findViewById<AppCompatButton>(R.id.btn_send)
        // Nullable because the layout may have no img_close view; in that case no close handler is
        // set.
        val btnClose: View? = view.findViewById(R.id.img_close)
        val btnCancel: Button = view.findViewById(R.id.btn_cancel)
        val txBetter = view.findViewById<TextView>(R.id.tx_better)

        // pulse animation on the rating bar
        animateRatingBar(ratingBar)

        rating = 0
        // The send handler reads the rating field, not ratingBar.rating, so this listener must be
        // attached for any choice to count.
        ratingBar.onRatingBarChangeListener = this


        // Cancel only dismisses the dialog, while the close icon below also finishes the host
        // activity when finish is true.
        btnCancel.setOnClickListener {
            Event.sendEvent("rateus_cancel")
            customDialog.dismiss()
        }
        btnClose?.setOnClickListener {
            Event.sendEvent("rateus_close")
            customDialog.dismiss()
            if (finish) {
                activity.finish()
            }
        }

        txBetter.setOnClickListener {

            // The passed fragment must be hosted in a NavHostFragment, or findNavController
            // throws.
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.contactUsFragment)
            customDialog.dismiss()
        }

        btnSend.setOnClickListener {
            Event.sendEvent("rateus_submit")
            when (rating) {
                0 -> {
                    // no rating chosen yet, pulse the rating bar again
                    animateRatingBar(ratingBar)
                    // Returning skips the dismiss at the end, so the dialog stays open until a
                    // star is picked.
                    return@setOnClickListener
                }
                in 1..3 -> {
                    // By destination, as tx_better does: the dialog also opens on the main menu, which
                    // has no action to Contact us.
                    fragment.findNavController().navigate(R.id.contactUsFragment)
                }
                else -> {
                    val sharedPreferences =
                        activity.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)
                    sharedPreferences.edit().putBoolean("firstL", true).apply()
                    try {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "market://details?id=" + activity.packageName
                                )
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=" + activity.packageName
                                )
                            )
                        )
                    }
                }
            }
            customDialog.dismiss()
        }

        // Fires on back press or an outside touch, not on the dismiss() calls above, so
        // rateus_back counts only those exits.
        customDialog.setOnCancelListener {
            Event.sendEvent("rateus_back")
        }

        customDialog.setContentView(view)
        // Integer division runs first: for a width of 1080, 1080 / 100 = 10, and 10 * 95 gives 950
        // pixels rather than 1026.
        customDialog.window?.setLayout(getWidth(activity) / 100 * 95, WindowManager.LayoutParams.WRAP_CONTENT)
        customDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        customDialog.show()
    }
}

/**
 * Plays the Pulse animation for 250 ms with one repeat; it runs when the dialog opens and on each
 * send without a rating.
 */
internal fun animateRatingBar(ratingBar: AppCompatRatingBar) {
    YoYo.with(Techniques.Pulse)
        .duration(250)
        .repeat(1)
        .playOn(ratingBar)
}
/**
 * On Android R and later this is the window width minus the left and right system bar insets;
 * before R it is the default display's full pixel width.
 */
fun getWidth(activity: Activity): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    val windowMetrics = activity.windowManager.currentWindowMetrics
    val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
        WindowInsets.Type.systemBars()
    )
    windowMetrics.bounds.width() - insets.left - insets.right
} else {
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    displayMetrics.widthPixels
}
