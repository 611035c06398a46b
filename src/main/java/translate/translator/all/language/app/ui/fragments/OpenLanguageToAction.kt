/*
 * Twin of OpenLanguageFromAction: same navigation action and "languageToChange" key, but the
 * bundle carries LANGUAGE_TO, marking the target side instead of the source side.
 */
package translate.translator.all.language.app.ui.fragments

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.language.LanguageToChange

internal class OpenLanguageToAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(
            R.id.action_translationFragment_to_languageFragment,
            bundleOf("languageToChange" to LanguageToChange.LANGUAGE_TO)
        )
    }
}
