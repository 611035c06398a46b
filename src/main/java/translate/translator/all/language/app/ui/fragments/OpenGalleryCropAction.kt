/*
 * Starts ImageRecognitionUtil's gallery crop flow on the same cropImageContract as the camera
 * crop, with no camera permission check around it.
 */
package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.utils.ImageRecognitionUtil

internal class OpenGalleryCropAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        ImageRecognitionUtil.openGalleryCrop(fragment.cropImageContract)
    }
}
