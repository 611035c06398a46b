/*
 * Pairs each translate mode with its selected and unselected icon resources and a mutable
 * selection flag.
 */
package translate.translator.all.language.app.ui.view.translatemode

import translate.translator.all.language.app.R

/**
 * isSelected is a var and part of the generated equals, so two models of the same mode compare
 * unequal once their selection differs.
 */
data class TranslateModeModel(val modeId: TranslateMode, val iconOn: Int, val iconOff: Int, var isSelected: Boolean = false) {

    companion object {
        /**
         * Builds a new list on every call, so each caller gets its own models to mutate.
         * TranslateModeView pairs these entries with its buttons by index, so order matters, and
         * only MODE_TEXT starts out selected.
         */
        fun getTranslateMods(): List<TranslateModeModel> {
            return listOf(
                TranslateModeModel(TranslateMode.MODE_TEXT,
                                    R.drawable.ic_translate_mode_text_on,
                                    R.drawable.ic_translate_mode_text_off,
                                    true),
                TranslateModeModel(TranslateMode.MODE_VOICE,
                                    R.drawable.ic_translate_mode_voice_on,
                                    R.drawable.ic_translate_mode_voice_off),
                TranslateModeModel(TranslateMode.MODE_CAMERA_DOCUMENT,
                                    R.drawable.ic_translate_mode_camera_document_on,
                                    R.drawable.ic_translate_mode_camera_document_off),
                TranslateModeModel(TranslateMode.MODE_STORAGE_DOCUMENT,
                                    R.drawable.ic_translate_mode_storage_document_on,
                                    R.drawable.ic_translate_mode_storage_document_off),
                TranslateModeModel(TranslateMode.MODE_CAMERA_RECOGNIZER,
                                    R.drawable.ic_translate_mode_camera_recognizer_on,
                                    R.drawable.ic_translate_mode_camera_recognizer_off),
            )
        }
    }
}
