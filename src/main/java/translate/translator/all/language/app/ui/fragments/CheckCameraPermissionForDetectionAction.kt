package translate.translator.all.language.app.ui.fragments

import translate.translator.all.language.app.utils.CameraPermissionChecker

internal class CheckCameraPermissionForDetectionAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        // Object detection opens only through onSuccess, once camera permission is confirmed.
        CameraPermissionChecker(
            activity = fragment.requireActivity(),
        ).check(
            action = OpenObjectDetectionAction(fragment)
        )
    }
}
