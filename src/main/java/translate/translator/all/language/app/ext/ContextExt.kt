/*
 * Shows a short toast with the text of a string resource.
 */
package translate.translator.all.language.app.ext

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.showToast(@StringRes resId : Int){
    Toast.makeText(this, resources.getString(resId), Toast.LENGTH_SHORT).show()
}
