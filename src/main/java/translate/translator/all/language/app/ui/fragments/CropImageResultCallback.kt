package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.R
import translate.translator.all.language.app.ext.showToast

internal class CropImageResultCallback(
    private val fragment: TranslationFragment,
) : (String, String) -> Unit {
    override fun invoke(text: String, langCode: String) {
        fragment.scanProgressDialog?.dismiss()
        // A dismissed dialog can't play its done animation: the translation uses the inline
        // progress bar instead.
        fragment.scanProgressDialog = null
        // Empty text shows an error toast and leaves the input and languages unchanged.
        if (text == "") {
            fragment.requireContext().showToast(R.string.message_error)
        } else {
            fragment.binding.etInput.setText(text)
            // The source language is set before convert(), so translation uses the returned code.
            fragment.languageRepository.setSelectedLanguageCodeFrom(langCode)
            fragment.convert()
        }
    }
}
