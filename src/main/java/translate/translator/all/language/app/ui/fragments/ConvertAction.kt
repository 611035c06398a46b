/*
 * Zero-argument callback that forwards straight to the fragment's convert method.
 */
package translate.translator.all.language.app.ui.fragments

internal class ConvertAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.convert()
    }
}
