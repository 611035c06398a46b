/*
 * Implements RecognitionListener with every callback empty except onResults, which reads the
 * recognised strings from the bundle and only logs them; nothing is passed to the fragment.
 */
package translate.translator.all.language.app.ui.fragments

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log
import java.util.Objects

internal class SpeechRecognitionListener : RecognitionListener {
    override fun onReadyForSpeech(bundle: Bundle) {}
    override fun onBeginningOfSpeech() {}
    override fun onRmsChanged(rmsdB: Float) {}
    override fun onBufferReceived(bytes: ByteArray) {}
    override fun onEndOfSpeech() {}
    override fun onError(error: Int) {}
    override fun onResults(bundle: Bundle) {
        val data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // A bundle without a results list makes this throw a NullPointerException instead of
        // logging null.
        Objects.requireNonNull(data)
        Log.d("SPEECH RESULTS", ">>> onResults$data")
    }

    override fun onPartialResults(bundle: Bundle) {}
    override fun onEvent(eventType: Int, params: Bundle) {}
}
