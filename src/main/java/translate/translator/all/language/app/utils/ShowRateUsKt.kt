@file:JvmName("ShowRateUsKt")

package translate.translator.all.language.app.utils

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import androidx.appcompat.widget.AppCompatRatingBar
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

/**
 * repeat(1) adds one run, so the pulse plays twice, 500 ms in all.
 */
internal fun animateRatingBar(ratingBar: AppCompatRatingBar) {
    YoYo.with(Techniques.Pulse)
        .duration(250)
        .repeat(1)
        .playOn(ratingBar)
}
/**
 * Returns pixels. On API 30+ the side system-bar insets are removed from the window width.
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
