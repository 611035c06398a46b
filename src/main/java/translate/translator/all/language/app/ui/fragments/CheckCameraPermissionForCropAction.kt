/*
 * Builds a CameraPermissionChecker on the fragment's activity and hands it OpenCameraCropAction as
 * the action for its camera permission check.
 */
package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.utils.CameraPermissionChecker

internal class CheckCameraPermissionForCropAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        CameraPermissionChecker(
            activity = fragment.requireActivity(),
        ).check(
            action = OpenCameraCropAction(fragment)
        )
    }
}
