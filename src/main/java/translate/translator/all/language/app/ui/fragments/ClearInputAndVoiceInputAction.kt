/*
 * Empties the input field first, then hands control to the fragment's VoiceInput method.
 */
package translate.translator.all.language.app.ui.fragments

internal class ClearInputAndVoiceInputAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.binding.etInput.text.clear()
        fragment.VoiceInput()
    }
}
