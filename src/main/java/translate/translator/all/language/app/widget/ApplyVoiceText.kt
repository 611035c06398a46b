package translate.translator.all.language.app.widget

import kotlinx.coroutines.CompletableDeferred

private suspend fun TranslateWidgetService.applyVoiceText(textFromVoice: CompletableDeferred<String?>) {
    // A null voice result returns here, leaving the input unchanged.
    val voiceText = textFromVoice.await() ?: return

    binding.etInput.setText(voiceText)
    translateText(voiceText)
}
