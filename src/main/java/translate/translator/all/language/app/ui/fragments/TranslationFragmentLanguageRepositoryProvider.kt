/*
 * Resolves a LanguageRepository lazily: the object is itself a no-argument function, and each
 * invoke looks the repository up in the Koin scope tied to the given component, passing the
 * optional qualifier and parameters through.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import translate.translator.all.language.app.translator.language.LanguageRepository

class TranslationFragmentLanguageRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> LanguageRepository {
    override fun invoke(): LanguageRepository {
        return callbacks.getKoinScope().get<LanguageRepository>(LanguageRepository::class, qualifier, parameters)
    }
}
