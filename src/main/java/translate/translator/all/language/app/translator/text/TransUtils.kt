/*
 * Holds a single helper that asks the input method service to close the keyboard tied to an
 * EditText's window.
 */
package translate.translator.all.language.app.translator.text

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object TransUtils {

    /** Hides the soft keyboard shown for [editText] (called as a translation starts). */
    fun hideKeyboard(context: Context, editText: EditText) {
        val inputManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard even if the user opened it explicitly.
        inputManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
