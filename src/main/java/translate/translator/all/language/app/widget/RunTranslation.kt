/*
 * Runs one translation for the widget. A progress bar replaces the translate button while the
 * request runs on the IO dispatcher. The text before the dictionary marker is shown, and spoken if
 * auto-speak is on. The voice button shows only when translator.textTranslatedValid() holds.
 */
package translate.translator.all.language.app.widget

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun translateTextCoroutine(text: String, service: TranslateWidgetService): Unit = with(service) {
    // Empty input returns before any view changes.
    if (text == "") return

    binding.btnTranslate.visibility = View.INVISIBLE
    binding.progressBar.visibility = View.VISIBLE

    val result = withContext(Dispatchers.IO) {
        requestTranslation(text)
    }

    binding.btnTranslate.visibility = View.VISIBLE
    binding.progressBar.visibility = View.GONE

    if (result.isEmpty()) {
        binding.etOutput.setText("")
        return
    }

    // Only the part before the dictionary marker is shown as the translation
    val resultArr =
        result.split("\n\n###dict".toRegex()).toTypedArray()
    // With no marker, split returns the whole result as its single element.
    binding.etOutput.setText(resultArr[0])

    if (isAutoSpeak) {
        speakText(resultArr[0])
    }

    binding.btnVoiceTranslatedText.visibility =
        if (translator.textTranslatedValid()) View.VISIBLE else View.GONE
}
