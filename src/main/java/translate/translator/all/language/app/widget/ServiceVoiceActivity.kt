/*
 * Runs speech recognition and passes the best recognized phrase to whatever waits on the shared
 * textToTranslate deferred. onCreate registers the result launcher first, then calls voiceInput,
 * which reads the source language and starts both a SpeechRecognizer and the recognizer screen
 * with the same intent. The result callback completes the deferred with the top match, or with
 * null when nothing was recognized, and then closes the activity.
 */
package translate.translator.all.language.app.widget

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.translator.language.LanguageRepository
import java.util.Objects

class ServiceVoiceActivity : AppCompatActivity() {
    lateinit var mSpeechRecognizer: SpeechRecognizer

    private val languageRepository: LanguageRepository by inject()

    companion object {
        // Shared across instances; results leave this activity only by completing it, and the safe
        // calls mean they are dropped while it is null.
        var textToTranslate: CompletableDeferred<String?>? = null

    }

    lateinit var speechRecognizerLauncher: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen here in onCreate, before the activity is started, so that
        // voiceInput can launch it later.
        speechRecognizerLauncher=  registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            val data = it.data
            val array = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Covers both a result with no data and an empty results list.
            if (array.isNullOrEmpty()) {
                textToTranslate?.complete(null)
                textToTranslate = null
            } else {
                // EXTRA_RESULTS is ordered by recognizer confidence, so index 0 is the best match.
                val s = array[0]
                 textToTranslate?.complete(s)
            }
            finish()
        }
        voiceInput()
    }

    fun voiceInput() {
         CoroutineScope(Dispatchers.Main).launch {
            // Runs on the main dispatcher; the returned code becomes EXTRA_LANGUAGE below.
            val selectedLanguageCodeFrom = languageRepository.getSelectedLanguageCodeFrom()
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(applicationContext)
            val mSpeechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            mSpeechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                selectedLanguageCodeFrom
            ) // set recognition language
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, Objects.requireNonNull(javaClass.getPackage()).name)
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now...") // show prompt
            mSpeechRecognizer.startListening(mSpeechRecognizerIntent)
            speechRecognizerLauncher.launch(mSpeechRecognizerIntent)
        }
    }

    override fun onDestroy() {
        // The recognizer is made once voiceInput's coroutine has run; it goes with the activity.
        if (::mSpeechRecognizer.isInitialized) mSpeechRecognizer.destroy()
        super.onDestroy()
    }
}
