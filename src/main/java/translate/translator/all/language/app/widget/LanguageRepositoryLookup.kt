/*
 * Resolves a LanguageRepository from the Koin scope of the given component, packaged as a function
 * value so callers can get the repository on demand.
 */
package translate.translator.all.language.app.widget

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import translate.translator.all.language.app.translator.language.LanguageRepository

class LanguageRepositoryLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> LanguageRepository {
    /**
     * Looks the repository up again on every call, with the stored qualifier and parameters,
     * rather than keeping the result.
     */
    override fun invoke(): LanguageRepository = callbacks.getKoinScope().get(
        LanguageRepository::class,
        qualifier,
        parameters
    )
}
