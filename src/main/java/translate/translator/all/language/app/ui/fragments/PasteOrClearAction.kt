/*
 * Chooses its branch only by whether the input field holds any text, and works through the
 * fragment's binding, the system clipboard and the optional input manager.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.ClipboardManager
import android.content.Context
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ext.showToast

// Pastes the clipboard into an empty input, otherwise clears input and output
internal class PasteOrClearAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        val inputText = fragment.binding.etInput.text
        if (inputText.isEmpty()) {
            val clipboard = fragment.requireActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // A null clipboard text (no clip) and an empty one both end in the clipboard-empty
            // toast instead of a paste.
            if (!clipboard.text.isNullOrEmpty()) {
                fragment.binding.etInput.setText(clipboard.text)
                // Puts the cursor at the end of the pasted text so further typing follows it.
                fragment.binding.etInput.setSelection(fragment.binding.etInput.length())
            } else {
                fragment.requireContext().showToast(R.string.message_clipboard_empty)
            }
        } else {
            fragment.binding.apply {
                etInput.setText("")
                // Focus returns to the cleared input so the soft keyboard requested below targets
                // that field.
                etInput.requestFocus()
                etOutput.setText("")
            }
            // When the fragment has no input manager, the fields are still cleared but no keyboard
            // is requested.
            if (fragment.input_manager != null) {
                fragment.input_manager!!.showSoftInput(fragment.binding.etInput, 0)
            }
        }
    }
}
