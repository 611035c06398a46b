/*
 * Runs an on-device ML Kit translation once the list of downloaded language models arrives.
 * onSuccess checks that both the source and target codes are downloaded, builds a translator for
 * that pair, and routes the result into the fragment's output field or an error toast. If either
 * model is missing, it shows a toast asking for the language instead.
 */
package translate.translator.all.language.app.ui.fragments

import android.widget.Toast
import androidx.core.view.isVisible
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.offline.OfflineTranslate

class TranslationFragmentOfflineListener(
    private val firstLanguageCode: String,
    private val secondLanguageCode: String,
    private val stringWillBeTranslate: String,
    private val fragment: TranslationFragment
) : OfflineTranslate.OnDownloadedLanguagesListListener {

    override fun onSuccess(downloadedLanguages: List<String>) {
        // Both codes must be in the list; a list holding only one of them falls through to the
        // toast branch.
        if (downloadedLanguages.containsAll(listOf(firstLanguageCode, secondLanguageCode))) {
            val options = TranslatorOptions.Builder()
                .setSourceLanguage(TranslateLanguage.fromLanguageTag(firstLanguageCode)?: return)
                .setTargetLanguage(TranslateLanguage.fromLanguageTag(secondLanguageCode)?: return)
                .build()
            val translator = Translation.getClient(options)
            translator.translate(stringWillBeTranslate)
                .addOnSuccessListener { text ->
                    showTranslation(
                        fragment,
                        text
                    )
                }
                .addOnFailureListener { exception ->
                    showError(
                        fragment,
                        exception
                    )
                }
                // Each translation gets its own client, closed when its task ends either way.
                .addOnCompleteListener { translator.close() }
        } else {
            // need to download lng
            Toast.makeText(fragment.context, fragment.getString(R.string.lng_absent), Toast.LENGTH_SHORT).show()
        }

    }

    private fun showTranslation(fragment: TranslationFragment, text: String?) {
        // Reads the fragment's binding, so the callback needs the fragment's view to still exist
        // when the task finishes.
        fragment.binding.etOutput.setText(text)
        fragment.binding.relativeLayout2.isVisible = true
    }

    private fun showError(fragment: TranslationFragment, exception: Exception) {
        Toast.makeText(fragment.context, "Offline translate error", Toast.LENGTH_SHORT).show()
    }
}
