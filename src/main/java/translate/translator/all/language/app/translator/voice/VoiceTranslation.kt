/*
 * Wraps one Android TextToSpeech engine that reads text aloud in a chosen language. The engine
 * starts asynchronously in the constructor. Its listener sets a default voice language, pitch and
 * rate, and only then sets textToSpeechIsEnabled, so speak calls made earlier are silently
 * dropped. Callers pick the voice with a select method, which takes a code directly or reads one
 * from LanguageRepository, and then call speak. Each select method reports whether the engine
 * accepted the language and never throws.
 */
package translate.translator.all.language.app.translator.voice

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.Toast
import java.util.HashMap
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.language.LanguageRepository

class VoiceTranslation(
    private val context: Context,
) : KoinComponent {
    private val languageRepository by inject<LanguageRepository>()

    private lateinit var textToSpeech: TextToSpeech
    private var textToSpeechIsEnabled = false

    init {
        // The listener runs once the engine finishes starting, which can be after the constructor
        // has returned.
        textToSpeech = TextToSpeech(context) { status ->
            if (status == TextToSpeech.ERROR) {
                Toast.makeText(context, R.string.tts_error, Toast.LENGTH_LONG).show()
                textToSpeechIsEnabled = false
            } else if (status == TextToSpeech.SUCCESS) {
                // Prefer the device language, fall back to US English
                if (textToSpeech.isLanguageAvailable(Locale(Locale.getDefault().language)) >= TextToSpeech.LANG_AVAILABLE) {
                    // Only the language part of the default locale is kept, so a device set to
                    // en_GB asks the engine for plain en.
                    textToSpeech.language = Locale(Locale.getDefault().language)
                } else {
                    textToSpeech.setLanguage(Locale.US)
                }
                textToSpeech.setPitch(1.3f)
                textToSpeech.setSpeechRate(0.7f)
                textToSpeechIsEnabled = true
            }
        }
    }

    private fun ttsGreater21(str: String) {
        // Built from this object's hashCode, so every utterance from one instance carries the same
        // ID.
        val myUtteranceID = hashCode().toString() + ""
        textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null, myUtteranceID)
    }

    private fun ttsUnder20(str: String) {
        val map = HashMap<String, String>()
        map["utteranceId"] = "MessageId"
        textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, map)
    }

    fun selectSpeakTranslateByLanguageCode(languageCode: String): Boolean {
        return try {
            val language = Locale(languageCode)
            // A result of zero or more means the engine has the language, with or without country.
            // Negative results such as LANG_MISSING_DATA or LANG_NOT_SUPPORTED return false and
            // leave the current voice unchanged.
            if (textToSpeech.isLanguageAvailable(language) >= 0) {
                textToSpeech.language = language
                return true
            }
            return false
        } catch (e: Throwable) {
            false
        }
    }

    fun selectSpeakTranslateFrom(): Boolean {
        return try {
            val language = Locale(languageRepository.getSelectedLanguageCodeFrom())
            if (textToSpeech.isLanguageAvailable(language) >= 0) {
                textToSpeech.language = language
                return true
            } else {
                return false
            }
        } catch (e: Throwable) {
            false
        }
    }

    fun selectSpeakTranslateTo(): Boolean {
        return try {
            val language = Locale(languageRepository.getSelectedLanguageCodeTo())
            if (textToSpeech.isLanguageAvailable(language) >= 0) {
                textToSpeech.language = language
                return true
            }
            return false
        } catch (e: Throwable) {
            false
        }
    }

    fun speak(text: String) {
        try {
            if (!textToSpeechIsEnabled) return

            // QUEUE_FLUSH cuts off the utterance now playing and drops any queued ones before this
            // text starts.
            ttsGreater21(text)
        } catch (e: Throwable) {
            Log.d("TAG", "error: ${e.localizedMessage}")
        }
    }

    fun stopSpeak() {
        try {
            textToSpeech.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Besides checking, this switches the engine to the target language, the same as
     * selectSpeakTranslateTo.
     */
    fun textTranslatedValid(): Boolean {
        return try {
            val language = Locale(languageRepository.getSelectedLanguageCodeTo())
            if (textToSpeech.isLanguageAvailable(language) >= 0) {
                textToSpeech.language = language
                return true
            }
            return false
        } catch (e: Throwable) {
            false
        }
    }
}
