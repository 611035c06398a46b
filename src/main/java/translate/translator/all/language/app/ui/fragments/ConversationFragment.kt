/*
 * Runs a two-person spoken conversation: each speaker taps their own button, speech recognition
 * runs in that speaker's language, and the result is translated into the other speaker's language.
 * voiceInput starts the recognizer with a request code for the side. onActivityResult takes the
 * first recognized phrase, translates it on the IO dispatcher, then on Main adds a left or right
 * bubble to the chat adapter, speaks the translation and scrolls down. Both selected languages
 * live in LanguageRepository, and setLang copies their names onto the buttons on resume and after
 * a swap. binding must exist from onCreateView and translator from onViewCreated before any
 * recognition result is handled.
 */
package translate.translator.all.language.app.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.RvAdapterChat
import translate.translator.all.language.app.databinding.FragmentConversationBinding
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.translator.text.LangJsonParser
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.utils.ads.AdsHelper
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.LeftData
import translate.translator.all.language.app.utils.other.RightData

class ConversationFragment: BaseFragment() {
    /**
     * Assigned in onCreateView; every other method reads it afterwards.
     */
    lateinit var binding: FragmentConversationBinding
    /**
     * Created in onViewCreated and used in onActivityResult to speak each translation aloud.
     */
    lateinit var translator: VoiceTranslation
    /**
     * Replaced by a new instance on every voiceInput call.
     */
    lateinit var mSpeechRecognizer: SpeechRecognizer

    /**
     * Request codes that onActivityResult uses to tell the speakers apart: LEFT_CODE translates
     * From to To, RIGHT_CODE translates To to From.
     */
    val LEFT_CODE = 10
    val RIGHT_CODE = 20

    private val rvAdapterChat = RvAdapterChat()
    private val languageRepository: LanguageRepository by inject()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConversationBinding.inflate(inflater, container, false)
        return binding.root
    }



    override fun onResume() {
        super.onResume()
        // Re-reads the selection when returning from the language screen, so the button labels
        // show any language just picked there.
        setLang()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdsHelper.showBanner(requireActivity(), binding.adHolderB)
        setupListeners()
        translator = VoiceTranslation(requireContext())

        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = rvAdapterChat
        initChat()
        setEventOnBackPressed("conversation_back")
    }

    // Keeps only the translated text, dropping any dictionary part appended after the marker
    private fun getTextFromVoice(string: String): String {
        if(string.isNotEmpty()) {
            // The marker holds no regex metacharacters, so it matches literally:
            // "hola\n\n###dictnoun" splits into ["hola", "noun"] and yields "hola", while text
            // without the marker comes back whole.
            val split = string.split("\n\n###dict".toRegex()).toTypedArray()
            return if(split.size >1) split[0]
            else split[0]

        } else
            return ""
    }

    /**
     * Each language button opens the language screen with an argument saying whether the From or
     * the To language is being changed.
     */
    private fun initChat() {
        setLang()
        binding.btnFirstLang.setOnClickListener {
            Event.sendEvent("conversation_first_lang")
            findNavController().navigate(R.id.action_conversationFragment_to_languageFragment, bundleOf("languageToChange" to LanguageToChange.LANGUAGE_FROM))
        }

        binding.btnSecondLang.setOnClickListener {
            Event.sendEvent("conversation_second_lang")
            findNavController().navigate(R.id.action_conversationFragment_to_languageFragment, bundleOf("languageToChange" to LanguageToChange.LANGUAGE_TO))
        }

        binding.btnSpeakLeft.setOnClickListener {
            Event.sendEvent("conversation_lang_user1")
            voiceInput(LEFT_CODE,true)
        }

        binding.btnSpeakRight.setOnClickListener {
            Event.sendEvent("conversation_leng_user2")
            voiceInput(RIGHT_CODE,false)
        }

        binding.btnRotateLanguage.setOnClickListener {
            Event.sendEvent("conversation_reverb")
            // The swap changes only the repository, so setLang must run afterwards to relabel all
            // four buttons.
            languageRepository.flipLanguages()
            setLang()
            binding.btnRotateLanguage.playAnimation()
        }
    }

    private fun setLang() {
        binding.btnFirstLang.text = languageRepository.getSelectedLanguageNameFrom()
        binding.btnSecondLang.text = languageRepository.getSelectedLanguageNameTo()

        // The left speak button carries the From language and the right one the To language,
        // matching the codes voiceInput picks for each side.
        binding.btnSpeakLeft.text = languageRepository.getSelectedLanguageNameFrom()
        binding.btnSpeakRight.text = languageRepository.getSelectedLanguageNameTo()
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            Event.sendEvent("conversation_back_icon")
            navigateBackWithAds()
        }
        binding.btnPremium.setOnClickListener {
            Event.sendEvent("conversation_prem")
           startActivity(Intent(requireActivity(), PremV2Activity::class.java))
        }
    }

    private fun voiceInput(code: Int, left: Boolean) {
        // Recognition uses the speaker's own language: From for the left side, To for the right.
        val languageCode = if(left) {
            languageRepository.getSelectedLanguageCodeFrom()
        } else {
            languageRepository.getSelectedLanguageCodeTo()
        }

        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
        val mSpeechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode)

        mSpeechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_CALLING_PACKAGE,
            this.javaClass.`package`?.name
        )

        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now...")

        // If no activity handles the recognition intent, the error is logged and shown in a toast,
        // and no result ever arrives.
        try {
            startActivityForResult(mSpeechRecognizerIntent, code)

        } catch (e: Exception) {
            Log.e("SDFGHTBB", e.toString())
            requireContext().showToast(R.string.message_error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code is ignored.
        if(requestCode == LEFT_CODE) {
            if (data != null) {
                val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (results != null) {
                    // Only the first entry of the recognizer's result list is used.
                    val text: String? = results[0]
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The language codes are read inside the coroutine, so a swap made between
                        // speaking and translating changes which languages are used.
                        val parsed = LangJsonParser.translate(
                            text, languageRepository.getSelectedLanguageCodeFrom(),
                            languageRepository.getSelectedLanguageCodeTo()
                        )
                        // The adapter's list, its notification, text-to-speech and scrolling
                        // touch views, so they run on Main.
                        withContext(Dispatchers.Main) {
                            // Original and translation both go into the bubble; a null phrase is
                            // stored as an empty string.
                            rvAdapterChat.item.add(LeftData(0, text ?: "", getTextFromVoice(parsed)))
                            rvAdapterChat.notifyDataSetChanged()

                            // The left speaker's text was translated into the To language, so the
                            // To side is selected before speaking.
                            translator.selectSpeakTranslateTo()
                            translator.speak(getTextFromVoice(parsed))

                            // The list has just grown by one, so size - 1 is the new bubble's
                            // index and never negative.
                            binding.rv.scrollToPosition(rvAdapterChat.item.size - 1)
                        }
                    }
                }
            }
        } else if(requestCode == RIGHT_CODE) {
            if (data != null) {
                val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (results != null) {
                    val text: String? = results[0]
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Source and target are reversed from the left branch: the right speaker
                        // talks in the To language.
                        val parsed = LangJsonParser.translate(
                            text, languageRepository.getSelectedLanguageCodeTo(),
                            languageRepository.getSelectedLanguageCodeFrom()
                        )
                        withContext(Dispatchers.Main) {
                            // RightData places the bubble on the right side, unlike LeftData in
                            // the other branch.
                            rvAdapterChat.item.add(RightData(0, text ?: "", getTextFromVoice(parsed)))
                            rvAdapterChat.notifyDataSetChanged()
                            // The right speaker's translation is in the From language, so the From
                            // side is selected before speaking.
                            translator.selectSpeakTranslateFrom()
                            translator.speak(getTextFromVoice(parsed))

                            binding.rv.scrollToPosition(rvAdapterChat.item.size - 1)
                        }
                    }
                }
            }
        }
    }
}
