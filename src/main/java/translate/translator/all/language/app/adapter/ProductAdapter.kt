/*
 * Shows recognized products as a list with translated titles and subtitles, with native ad rows
 * mixed in. getItemViewType marks an item as an ad by a fixed imageUrl value, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills only product rows. Filling a product row
 * starts a coroutine in the shared scope: it reads the language pair from the Koin-injected
 * repository, loads both flags, waits for the product's title and subtitle, then connects share,
 * speak and copy to the subtitle. Each holder keeps its own job and cancels it on rebind, so a
 * recycled row is not filled by the product it showed before.
 */
package translate.translator.all.language.app.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.tordazo.camera.recognizer.productsearch.Product

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.holder.NativeAdHolder
import translate.translator.all.language.app.databinding.ItemRecyclerNativeAdBinding
import translate.translator.all.language.app.ext.setOnClickListenerGlobalWithProtect
import translate.translator.all.language.app.ext.showToast
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.utils.MapLoader
import translate.translator.all.language.app.utils.firebase.Event

class ProductAdapter(
    private val productList: List<Product>,
    val activity: Activity,
    private val scope: CoroutineScope,
    val fragment: Fragment,
    private val voiceTranslation: VoiceTranslation
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    inner class ProductViewHolder(
        val view: View,
        val scope: CoroutineScope,
        val voiceTranslation: VoiceTranslation
    ) :
        RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.cardTitle)
        val subtitleView: TextView? = view.findViewById(R.id.cardText)
        val progress: ProgressBar = view.findViewById(R.id.translatePrograss)
        private val percentText: TextView = view.findViewById(R.id.pr)
        val shareButton: ImageView = view.findViewById(R.id.bt1)
        val speakButton: ImageView = view.findViewById(R.id.bt2)
        val copyButton: ImageView = view.findViewById(R.id.bt3)
        private val engLang: TextView = view.findViewById(R.id.engLang)


        private val firstLangBack: FrameLayout = view.findViewById(R.id.firstFlagFrame)
        private val secondLangBack: FrameLayout = view.findViewById(R.id.secondFlagFrame)

        val firstFlag: ImageView = view.findViewById(R.id.firstFlag)
        val secondFlag: ImageView = view.findViewById(R.id.secondFlag)

        /**
         * The coroutine currently filling this row. bindProduct cancels it before starting a new
         * one, so a late result for an earlier product cannot overwrite the text of a reused row.
         */
        var job: Job? = null


        /**
         * Clips the flag frames to their outline, so each flag takes the shape of its frame's
         * background.
         */
        init {
            firstLangBack.clipToOutline = true
            secondLangBack.clipToOutline = true
        }

        /**
         * Returns the text before the first "\n\n###dict" marker, or the whole string when there
         * is no marker. For example, "Hola\n\n###dictsaludo" gives "Hola", and empty input gives
         * "".
         */
        private fun getFirstText(str: String): String {
            var txt = ""
            if (str.isNotEmpty()) {
                val regex = Regex("\n\n###dict")
                val strings = regex.split(str)
                txt = if (strings.size > 1) {

                    strings[0]
                } else {
                    strings[0]
                }
            }

            return txt
        }


        /**
         * Splits on the same marker and joins the trimmed parts with ", ". For example, "Cat
         * \n\n###dict feline" splits into "Cat " and " feline" and becomes "Cat, feline". Input
         * without a marker is only trimmed, and empty input gives "".
         */
        private fun getTextFromArray(str: String): String {
            var txt = ""
            if (str.isNotEmpty()) {
                val regex = Regex("\n\n###dict")
                regex.split(str).forEachIndexed { index, s ->
                    txt += if (index == 0) {
                        s.trim()
                    } else {
                        ", ${s.trim()}"
                    }

                }
            }

            return txt

        }

        fun bindProduct(product: Product) {
            // These two fields are set at once, before the coroutine, so they appear while the
            // translations are still loading.
            this.percentText.text = product.percent
            this.engLang.text = product.original
            val context = view.context

            // Stops the previous load first and shows the spinner, which stays visible until the
            // title and subtitle have both arrived.
            job?.cancel()
            progress.visibility = View.VISIBLE
            this@ProductViewHolder.job = scope.launch {
                val firstLanguageCode = languageRepository.getSelectedLanguageCodeFrom()
                val selectedLanguageCodeTo = languageRepository.getSelectedLanguageCodeTo()
                MapLoader.loadCountryIconByLanguageCode(
                    this@ProductViewHolder.view.context,
                    firstFlag,
                    firstLanguageCode
                )
                MapLoader.loadCountryIconByLanguageCode(
                    this@ProductViewHolder.view.context,
                    secondFlag,
                    selectedLanguageCodeTo
                )

                // await suspends until the title is ready. If that deferred failed, await throws,
                // so nothing below runs and the spinner is never hidden.
                val title = product.title.await()


                // A missing subtitle deferred and a null result both become "". The row and its
                // buttons then work with empty text.
                var subText = ""
                product.subtitleText?.let {
                    subText = it.await() ?: ""
                }


                progress.visibility = View.INVISIBLE

                titleView.text = getTextFromArray(title)
                subtitleView?.text = getTextFromArray(subText)
                // The click listeners are set only after the texts arrive, so they capture the
                // finished subText of this product.
                shareButton.setOnClickListenerGlobalWithProtect {
                    Event.sendEvent("object_tr_share")
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            context.getString(R.string.app_name)
                        )
                        // Sharing sends the whole subtitle, dict markers included. Speak and copy
                        // use only the part before the first marker.
                        intent.putExtra(Intent.EXTRA_TEXT, subText)
                        context.startActivity(Intent.createChooser(intent, "Choose one"))
                    } catch (e: Exception) {
                    }
                }
                speakButton.setOnClickListenerGlobalWithProtect {
                    Event.sendEvent("object_tr_voice")
                    // Selects the target language for speech first, then speaks only the first
                    // segment of the subtitle.
                    scope.launch {
                        voiceTranslation.selectSpeakTranslateTo()
                        voiceTranslation.speak(getFirstText(subText))
                    }
                }
                copyButton.setOnClickListenerGlobalWithProtect {
                    Event.sendEvent("object_tr_copy")
                    val clipboard =
                        view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData =
                        ClipData.newPlainText("label", getFirstText(subText))
                    clipboard.setPrimaryClip(clip)
                    context.showToast(R.string.message_copied_to_clipboard)
                }

            }
        }
    }

    override fun getItemCount(): Int = productList.size

    // 103 marks a native ad slot, 102 a regular product
    override fun getItemViewType(position: Int): Int {
        // An imageUrl equal to "AD_CONTENT" marks an ad slot. Any other value, including null,
        // gives the product type.
        return if (productList[position].imageUrl == "AD_CONTENT") {
            103
        } else {
            102
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ad holders fail the safe cast and are left alone here, so only product rows are filled.
        val viewholder = holder as? ProductViewHolder
        if (viewholder != null) {
            viewholder.bindProduct(productList[position])
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Builds the holder that matches the type from getItemViewType: 103 inflates the native ad
        // layout, and any other type inflates product_item.
        return if (viewType == 103) {
            val binding =
                ItemRecyclerNativeAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            NativeAdHolder(binding)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.product_item, parent, false)
            ProductViewHolder(view, scope, voiceTranslation)
        }
    }

    /**
     * Koin resolves this lazily on first access, which happens inside the bind coroutine of
     * ProductViewHolder.
     */
    val languageRepository: LanguageRepository by inject()
}
