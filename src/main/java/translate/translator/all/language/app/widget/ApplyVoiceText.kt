/*
 * Awaits recognized speech text, then puts it in the input field and starts translating it.
 */
package translate.translator.all.language.app.widget

import kotlinx.coroutines.CompletableDeferred

suspend fun onCreateVoiceResult(textFromVoice: CompletableDeferred<String?>, service: TranslateWidgetService): Unit = with(service) {
    // A null result returns with nothing changed.
    val voiceText = textFromVoice.await() ?: return

    binding.etInput.setText(voiceText)
    translateText(voiceText)
}
