/*
 * Starts ImageRecognitionUtil's camera crop flow with the fragment's cropImageContract;
 * CheckCameraPermissionForCropAction passes it to the permission checker.
 */
package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.utils.ImageRecognitionUtil

internal class OpenCameraCropAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        ImageRecognitionUtil.openCameraCrop(fragment.cropImageContract)
    }
}
