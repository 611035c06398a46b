/*
 * Navigates to object detection with no arguments and no permission check;
 * CheckCameraPermissionForDetectionAction hands it to the camera permission checker.
 */
package translate.translator.all.language.app.ui.fragments

import androidx.navigation.fragment.findNavController
import translate.translator.all.language.app.R

internal class OpenObjectDetectionAction(
    private val fragment: TranslationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController()
            .navigate(R.id.action_translationFragment_to_objectDetectionFragment)
    }
}
