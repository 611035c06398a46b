/*
 * Turns a detected object's bitmap into products by sending it to the Firebase cloud image labeler
 * and wrapping each returned label. search suspends until the labeler succeeds or fails. For each
 * label it calls translateText, which starts translation on the IO scope and returns two deferreds
 * at once, so products come back before their translations finish. The selected languages are read
 * inside each translation job, so a later language change affects only labels translated
 * afterwards.
 */
package translate.translator.all.language.app.ui

import android.content.Context
import com.android.volley.toolbox.Volley
import com.tordazo.camera.recognizer.objectdetection.DetectedObjectInfo
import com.tordazo.camera.recognizer.productsearch.Product
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.label.FirebaseVisionCloudImageLabelerOptions
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.text.LangJsonParser
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SearchEngine(context: Context) : KoinComponent {

    companion object {
        private const val TAG = "SearchEngine"
    }

    private val searchRequestQueue = Volley.newRequestQueue(context)
    private val requestCreationExecutor = Executors.newSingleThreadExecutor()
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Labels scoring below 0.7 confidence are dropped from the labeler's results, so search may
     * return fewer products, or none.
     */
    private val options = FirebaseVisionCloudImageLabelerOptions.Builder()
        .setConfidenceThreshold(0.7f)
        .build()

    private val labeler = FirebaseVision.getInstance().getCloudImageLabeler(options)

    private val languageRepository: LanguageRepository by inject()


    // Returns the English label translated into the "from" language and into the "to" language.
    internal fun translateText(text: String): Pair<CompletableDeferred<String>, CompletableDeferred<String>> {
        // Both deferreds are completed on the success path and on the failure path, so callers
        // awaiting them are not left suspended by a translation error.
        val fromDeferred = CompletableDeferred<String>()
        val toDeferred = CompletableDeferred<String>()

        scope.launch {
            try {
                val fromLang = languageRepository.getSelectedLanguageCodeFrom()
                val toLang = languageRepository.getSelectedLanguageCodeTo()

                // Labels arrive in English, so a selected code of "en" reuses the text and skips
                // the translator; for example, from "en" to "fr" makes only one translate call.
                val trTextFrom = if (fromLang != "en") LangJsonParser.translate(
                    text,
                    "en",
                    fromLang
                ) else text
                val trTextTo = if (toLang != "en") LangJsonParser.translate(
                    text,
                    "en",
                    toLang
                ) else text

                fromDeferred.complete(trTextFrom)
                toDeferred.complete(trTextTo)
            } catch (e: Throwable) {
                // A failed translation completes both with "--", and the scope stays usable.
                fromDeferred.complete("--")
                toDeferred.complete("--")
            }
        }
        return Pair(fromDeferred, toDeferred)
    }

    suspend fun search(detectedObject: DetectedObjectInfo): List<Product> = suspendCoroutine { continuation ->
            val products = mutableListOf<Product>()
            val image = FirebaseVisionImage.fromBitmap(detectedObject.bitmap)
            labeler.processImage(image).addOnSuccessListener { labels ->
                labels.sortBy { it.confidence }
                labels.reverse()
                for (label in labels) {
                    val translations = translateText(label.text)
                    // The percentage is truncated by toInt, so a confidence of 0.876 shows as
                    // "87%".
                    products.add(
                        Product(
                            "",
                            translations.first,
                            "${(label.confidence * 100).toInt()}%",
                            translations.second,
                            label.text
                        )
                    )
                }


                continuation.resume(products)
            }.addOnFailureListener {
               // The list is still empty here, so a labeling failure gives the caller no products
               // instead of an exception.
               continuation.resume(products)
            }
        }

    /**
     * Cancels queued Volley requests tagged with TAG and stops the executor from taking new tasks.
     */
    fun shutdown() {
        searchRequestQueue.cancelAll(TAG)
        requestCreationExecutor.shutdown()
    }
}
