/*
 * Navigates from the translation screen to the language screen, passing LANGUAGE_FROM under the
 * "languageToChange" key; OpenLanguageToAction uses the same action and key, so only the enum
 * value tells them apart.
 */
package translate.translator.all.language.app.ui.fragments

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.language.LanguageToChange

internal class OpenLanguageFromAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(
            R.id.action_translationFragment_to_languageFragment,
            bundleOf("languageToChange" to LanguageToChange.LANGUAGE_FROM)
        )
    }
}
