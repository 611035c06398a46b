/*
 * An image view showing the premium icon, visible only while MyApplication.isPremium is false; the
 * flag is read once, when the view is constructed.
 */
package translate.translator.all.language.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import translate.translator.all.language.app.MyApplication
import translate.translator.all.language.app.R

class PremiumToolbarButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        initView()
    }

    private fun initView() {
        visibility = if (!MyApplication.isPremium) VISIBLE else GONE
        setImageResource(R.drawable.prem_icon)
    }
}
