/*
 * Copies the output field's current text to the system clipboard as a plain-text clip, then shows
 * the copied toast; requireActivity and requireContext throw if the fragment is not attached.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ext.showToast

internal class CopyOutputAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        val clipboard = fragment.requireActivity()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "label" is only the clip's description; the copied content is the output field's text.
        val clip = ClipData.newPlainText("label", fragment.binding.etOutput.text)
        clipboard.setPrimaryClip(clip)
        fragment.requireContext().showToast(R.string.message_text_copied)
    }
}
