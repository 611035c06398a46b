/*
 * Builds the phrase-book category list from a bundled JSON asset and keeps it in a shared
 * companion field. Each category pairs an image and a title resource with its phrases from the
 * parsed data and an event tag, and NativeAd markers are mixed in at fixed places. The field stays
 * null until preloadPraseBooks runs, so that call must come before any read.
 */
package translate.translator.all.language.app.model

import android.content.Context

import com.google.gson.Gson

import translate.translator.all.language.app.R
import translate.translator.all.language.app.data.PhInt
import translate.translator.all.language.app.data.PrData
import translate.translator.all.language.app.ext.readAssetsFile

/**
 * text is a string resource id, not the words themselves; map holds the category's phrase entries
 * taken from the parsed asset data.
 */
data class PhraseBookItem(
    val id : Int,
    val resId : Int,

    val text : Int,
    val map: List<PhInt>,

    val eventTag: String = ""
) : PhraseItem  {
    companion object{
        /**
         * Null until preloadPraseBooks runs; each later call replaces the whole list with a
         * freshly parsed one.
         */
        var praseBooks : List<PhraseItem>? = null
        fun preloadPraseBooks(context: Context) {
            val gson = Gson()
            val json = context.assets.readAssetsFile("data.json")
            // Gson maps the asset's JSON onto PrData, whose per-category fields feed the items
            // below.
            val data = gson.fromJson(json, PrData::class.java)
            // Ids count only categories, so they drift from list positions after each NativeAd:
            // the car item has id 4 but sits at index 5, and the restaurant item has id 8 at index
            // 10.
            praseBooks = listOf(
                PhraseBookItem(0,R.drawable.ph1,R.string.conversation_item,
                   data.phrasesConversation,
                    "phrase_book_conversation"),
                PhraseBookItem(1,R.drawable.ph2,R.string.num_text,
                    data.phrasesNumbers,
                    "phrase_book_numbers"),
                PhraseBookItem(2,R.drawable.ph3,R.string.calendar,
                    data.phrasesDate,
                    "phrase_book_calendar"),
                PhraseBookItem(3,R.drawable.ph4,R.string.ht_text,
                    data.phrasesHotel,
                    "phrase_book_hotel"),
                    NativeAd(),
                PhraseBookItem(4,R.drawable.ph5,R.string.cr_text,
                    data.phrasesCar,
                    "phrase_book_car"),
                PhraseBookItem(5,R.drawable.ph6,R.string.sg_text,
                    data.phrasesSigns,
                    "phrase_book_sings"),
                PhraseBookItem(6,R.drawable.ph7,R.string.tr_text,
                    data.phrasesTransportation,
                    "phrase_book_transportation"),
                PhraseBookItem(7,R.drawable.ph8,R.string.sv_text,
                    data.phrasesServices,
                    "phrase_book_services"),
                NativeAd(),
                PhraseBookItem(8,R.drawable.ph9,R.string.rs_text,
                    data.phrasesRestaurant,
                    "phrase_book_restaurant"),
                PhraseBookItem(9,R.drawable.ph10,R.string.pm_text,
                    data.phrasesPayment,
                    "phrase_book_payment"),
                PhraseBookItem(10,R.drawable.ph11,R.string.str_text,
                    data.phrasesStore,
                    "phrase_book_store"),
                PhraseBookItem(11,R.drawable.ph12,R.string.clr_text,
                    data.phrasesColor,
                    "phrase_book_color"),
                PhraseBookItem(12,R.drawable.ph13,R.string.sck,
                    data.phrasesSickness,
                    "phrase_book_sickness"),
                )
        }
    }
}
