/*
 * The five input modes that the translate mode bar can select.
 */
package translate.translator.all.language.app.ui.view.translatemode

enum class TranslateMode {
    MODE_TEXT,
    MODE_VOICE,
    MODE_CAMERA_DOCUMENT,
    MODE_STORAGE_DOCUMENT,
    MODE_CAMERA_RECOGNIZER,
}
