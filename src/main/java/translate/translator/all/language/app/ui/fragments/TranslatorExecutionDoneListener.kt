/*
 * Runs when the scan dialog's done animation ends: clears the fragment's scanProgressDialog, then
 * finishes the execution with the success flag given at construction.
 */
package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.ui.dialog.ScanProgressDialog

internal class TranslatorExecutionDoneListener(
    private val fragment: TranslationFragment,
    private val execution: TranslationFragment.TranslatorExecution,
    private val success: Boolean,
) : ScanProgressDialog.OnDoneAnimationEnded {
    override fun onAnimationEnd() {
        fragment.scanProgressDialog = null
        execution.finishTranslation(success)
    }
}
