/*
 * Zero-argument callback that leaves the language swap entirely to the fragment's flipLanguages.
 */
package translate.translator.all.language.app.ui.fragments

internal class FlipLanguagesAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.flipLanguages()
    }
}
