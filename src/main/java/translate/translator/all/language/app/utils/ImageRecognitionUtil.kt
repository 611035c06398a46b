/*
 * Gets an image from a camera-only or gallery-only crop screen and turns the cropped result into
 * recognized text plus a language code. processingResult decodes the cropped URI into a bitmap and
 * shrinks it. It then runs Firebase cloud text recognition and, if any block has text, ML Kit
 * language identification on the whole text. On failure it sends an Event, shows a Toast and
 * passes ("", "") to action.
 */
package translate.translator.all.language.app.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher

import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.google.mlkit.nl.languageid.LanguageIdentification

import translate.translator.all.language.app.utils.firebase.Event

object ImageRecognitionUtil {


    /**
     * Keeps the aspect ratio and caps the longer side at 1000 px, cutting off fractions with
     * toInt: 4000x3000 gives ratio 0.25 and 1000x750. Smaller images keep their size.
     */
    private fun resizeBitmap(source: Bitmap): Bitmap {
        var maxSize = 1000
        var width = source.width
        var height = source.height

        // A square image falls into the portrait branch, which gives the same result.
        if (width > height) {
            // landscape
            if (maxSize < width) {
                val ratio = maxSize.toFloat() / width
                height = (height * ratio).toInt()
                width = maxSize
            }
        } else {
            // portrait
            if (maxSize < height) {
                val ratio = maxSize.toFloat() / height
                width = (width * ratio).toInt()
                height = maxSize
            }
        }
        val bitmap = Bitmap.createScaledBitmap(source, width, height, true)
        return bitmap
    }

    /**
     * Only turns guidelines on and sets no image source here.
     */
    fun getDefaultCropOptions(): CropImageOptions {
        val options = CropImageOptions()
        options.guidelines = CropImageView.Guidelines.ON
        return options
    }

    /**
     * With a null input uri the cropper picks the image itself, here only from the camera.
     */
    fun openCameraCrop(cropImage: ActivityResultLauncher<CropImageContractOptions>) {
        cropImage.launch(
            CropImageContractOptions(
                null,
                CropImageOptions(
                    imageSourceIncludeGallery = false,
                    imageSourceIncludeCamera = true,
                    guidelines = CropImageView.Guidelines.ON
                )
            )
        )
    }

    /**
     * Same as openCameraCrop, but takes the image only from the gallery.
     */
    fun openGalleryCrop(cropImage: ActivityResultLauncher<CropImageContractOptions>) {
        cropImage.launch(
            CropImageContractOptions(
                null,
                CropImageOptions(
                    imageSourceIncludeGallery = true,
                    imageSourceIncludeCamera = false,
                    guidelines = CropImageView.Guidelines.ON
                )
            )
        )
    }


    /**
     * action runs at most once: with the full recognized text and a language code, or with ("", "")
     * when nothing usable is found. If every block is empty it never runs.
     */
    fun processingResult(
        activity: Activity,
        cropResult: CropImageView.CropResult?,
        action: (String, String) -> Unit
    ) {

        // A null result recreates the activity and action is not called.
        if (cropResult == null) {
            activity.recreate()
            return
        }
        // A result without a uri returns quietly, and action never runs.
        val uriContent = cropResult.uriContent ?: return
        // ImageDecoder exists only from API 28 (P), so older devices use the MediaStore getter.
        val bitmap: Bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            MediaStore.Images.Media.getBitmap(activity.contentResolver, uriContent)
        } else {
            val source = ImageDecoder.createSource(activity.contentResolver, uriContent)
            ImageDecoder.decodeBitmap(source)
        }
        val image = FirebaseVisionImage.fromBitmap(resizeBitmap(bitmap))
        // Uses the cloud recognizer, not the on-device one.
        val detector = FirebaseVision.getInstance().cloudTextRecognizer
        detector.processImage(image)
            .addOnSuccessListener { texts ->
                var lang: String
                if (texts.textBlocks.size > 0) {
                    for (block: FirebaseVisionText.TextBlock in texts.textBlocks) {
                        // At the first non-empty block the language is detected once, on texts.text,
                        // the whole text (all blocks) that action gets.
                        if (block.text != "") {
                            // Creates a new identifier client on each call and closes it in the
                            // complete listener, after either success or failure.
                            val languageIdentifier = LanguageIdentification.getClient()
                            languageIdentifier.identifyLanguage(texts.text)
                                .addOnSuccessListener { languageCode ->
                                    if (languageCode == "und") {
                                        action("", "")
                                    } else {
                                        lang = languageCode
                                        // "zh" becomes "zh-CN", so an identified "zh" calls
                                        // action(text, "zh-CN"); any other code passes through
                                        // unchanged.
                                        if (lang == "zh") {
                                            lang = "zh-CN"
                                        }
                                        action(texts.text, lang)
                                    }

                                }
                                .addOnFailureListener {
                                    Event.sendEvent("recognition_error_" + it.message)
                                    Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                                    action("", "")
                                }
                                .addOnCompleteListener { languageIdentifier.close() }
                            // Stops after the first non-empty block, so language identification
                            // and action each run only once.
                            break
                        }

                    }
                } else {
                    action("", "")
                }
            }
            .addOnFailureListener {
                // If recognition itself fails, the error is handled the same way as an
                // identification failure.
                Event.sendEvent("recognition_error_" + it.message)
                Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
                action("", "")
            }
    }
}
