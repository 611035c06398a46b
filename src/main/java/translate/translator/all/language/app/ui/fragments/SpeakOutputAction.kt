/*
 * Calls selectSpeakTranslateTo before speak, then gives speak the output field's text as a String.
 */
package translate.translator.all.language.app.ui.fragments

internal class SpeakOutputAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.translator.selectSpeakTranslateTo()
        fragment.translator.speak(fragment.binding.etOutput.text.toString())
    }
}
