/*
 * Gathers the analytics event names the app sends as string constants, grouped by screen or
 * feature, and offers one entry point, sendEvent, that passes a name on to the firebaseEventSender
 * of MyApplication. Callers pick a constant from EventName and hand it to sendEvent. Nothing
 * checks that the tag is one of these constants, so any string is forwarded as it is. The string
 * value, not the constant's name, becomes the event name in Firebase Analytics. Editing a value
 * therefore starts a new series in reports, while renaming a constant changes nothing that is
 * logged.
 */
package translate.translator.all.language.app.utils.firebase

import translate.translator.all.language.app.MyApplication

object Event {

    /**
     * Holds only compile-time constants, so each use is inlined into the caller as a plain string
     * literal, and callers must be recompiled for a changed value to take effect.
     */
    object EventName{
        /**
         * Main screen taps; each value is its constant's name in lower case.
         */
        const val MAIN_SETTINGS = "main_settings"
        const val MAIN_PREMIUM = "main_premium"
        const val MAIN_BACK_TAP = "main_back_tap"
        const val MAIN_TRANSLATE = "main_translate"
        const val MAIN_CAMERA_TRANSLATION = "main_camera_translation"
        const val MAIN_CONVERSATION = "main_conversation"
        const val MAIN_TRANSLATE_HISTORY = "main_translate_history"
        const val MAIN_PHRASE_BOOK= "main_phrase_book"

        /**
         * SETTINGS_BACK and SETTINGS_BACK_ICON have different values, so the two back events stay
         * distinct in reports.
         */
        const val SETTINGS_BACK = "settings_back"
        const val SETTINGS_PRIVACY = "settings_privacy"
        const val SETTINGS_SHAREAPP = "settings_shareapp"
        const val SETTINGS_MOREAPP = "settings_moreapp"
        const val SETTINGS_CONTACT_US = "settings_contact_us"
        const val SETTINGS_GET_OFFER_NOW = "settings_get_offer_now"
        const val SETTINGS_RATEUS = "settings_rateus"
        const val SETTINGS_RESTORE = "settings_restore"
        const val SETTINGS_DARK_MODE = "settings_dark_mode"
        const val SETTINGS_LANGUAGE = "settings_language"
        const val SETTINGS_BACK_ICON = "settings_back_icon"

        const val PREMIUM_BACK = "premium_back"
        const val PREMIUM_BUY_NOW = "premium_buy_now"
        const val PREMIUM_CLOSE = "premium_close"

        /**
         * Unlike the other values, this one ends in an underscore, so any text joined to it
         * becomes part of a single event name; sent alone it is logged as "rateus_".
         */
        const val RATEUS = "rateus_"
        const val RATEUS_SUBMIT = "rateus_submit"
        const val RATEUS_CLOSE = "rateus_close"
        const val RATEUS_CANCEL = "rateus_cancel"
        const val RATEUS_BACK = "rateus_back"

        const val CONTACT_US_BACK = "contact_us_back"
        const val CONTACT_US_PREM = "contact_us_prem"
        const val CONTACT_US_SEND = "contact_us_send"
        const val CONTACT_US_FIELD_DESCR = "contact_us_field_descr"
        const val CONTACT_US_FIELD_EMAIL = "contact_us_field_email"
        const val CONTACT_US_BACK_ICON = "contact_us_back_icon"

        const val UPDATE_LATER = "update_later"
        const val UPDATE_UPDATE = "update_update"
        const val UPDATE_SKIP = "update_skip"
        const val UPDATE_CLOSE = "update_close"
        const val UPDATE_BACK = "update_back"




        const val OBJECT_TR_VOICE = "object_tr_voice"
        const val OBJECT_TR_SHARE = "object_tr_share"
        const val OBJECT_TR_COPY= "object_tr_copy"


        const val STAR = "star"

        /**
         * Ends in an underscore like RATEUS, so each distinct suffix joined to it produces a
         * distinct event name.
         */
        const val RECOGNITION_ERROR = "recognition_error_"


        /**
         * The LISTEN values FIRST to FOURTH are separate names, so each is counted on its own
         * rather than as one listen event.
         */
        const val CONVERSATION_PREM = "conversation_prem"
        const val CONVERSATION_LANG_USER1 = "conversation_lang_user1"
        const val CONVERSATION_LENG_USER2 = "conversation_leng_user2"
        const val CONVERSATION_RECORD = "conversation_record"
        const val CONVERSATION_LISTEN_FIRST = "conversation_listen_first"
        const val CONVERSATION_LISTEN_SECOND = "conversation_listen_second"
        const val CONVERSATION_LISTEN_THIRD= "conversation_listen_third"
        const val CONVERSATION_LISTEN_FOURTH= "conversation_listen_fourth"
        const val CONVERSATION_REVERB = "conversation_reverb"
        const val CONVERSATION_BACK = "conversation_back"
        const val CONVERSATION_BACK_ICON = "conversation_back_icon"
        const val CONVERSATION_FIRST_LANG = "conversation_first_lang"
        const val CONVERSATION_SECOND_LANG = "conversation_second_lang"

        const val PHRASES_PREM = "phrases_prem"
        const val PHRASES_BACK = "phrases_back"
        const val PHRASES_BACK_ICON = "phrases_back_icon"
        const val PHRASES_LISTEN_FIRST = "phrases_listen_first"
        const val PHRASES_LISTEN_SECOND = "phrases_listen_second"
        const val PHRASES_LISTEN_THIRD = "phrases_listen_third"
        const val PHRASES_LISTEN_FOURTH = "phrases_listen_fourth"
        const val PHRASES_LISTEN_FIFTH = "phrases_listen_fifth"


        /**
         * These values are not unique: OBJECT_TRANSLATE_PREM, OBJECT_TRANSLATE_BACK and
         * OBJECT_TRANSLATE_FIRST_LANGUAGE hold the same strings as TRANSLATE_PREM, TRANSLATE_BACK
         * and TRANSLATE_FIRST_LANGUAGE below, so analytics records each pair under one name. The
         * values also drop the OBJECT_ part of the constant's name.
         */
        const val OBJECT_TRANSLATE_PREM = "translate_prem"
        const val OBJECT_TRANSLATE_REFRESH = "translate_refresh"
        const val OBJECT_TRANSLATE_FIRST_LANGUAGE = "translate_first_language"
        const val OBJECT_TRANSLATE_SECOND_LANGUAGE = "translate_second_language"
        const val OBJECT_TRANSLATE_BACK = "translate_back"
        const val OBJECT_TRANSLATE_BACK_ICOON = "translate_back_icoon"


        /**
         * One name per phrase book category, plus the screen's back, language, reverb and premium
         * actions; a new category needs a new constant with its own value.
         */
        const val PHRASE_BOOK_PREM = "phrase_book_prem"
        const val PHRASE_BOOK_CONVERSATION= "phrase_book_conversation"
        const val PHRASE_BOOK_NUMBERS= "phrase_book_numbers"
        const val PHRASE_BOOK_COLOR= "phrase_book_color"
        const val PHRASE_BOOK_SICKNESS= "phrase_book_sickness"
        const val PHRASE_BOOK_TRANSPORTATION= "phrase_book_transportation"
        const val PHRASE_BOOK_RESTAURANT= "phrase_book_restaurant"
        const val PHRASE_BOOK_PAYMENT = "phrase_book_payment"
        const val PHRASE_BOOK_CAR = "phrase_book_car"
        const val PHRASE_BOOK_SERVICES = "phrase_book_services"
        const val PHRASE_BOOK_STORE = "phrase_book_store"
        const val PHRASE_BOOK_SINGS = "phrase_book_sings"
        const val PHRASE_BOOK_CALENDAR = "phrase_book_calendar"
        const val PHRASE_BOOK_BACK = "phrase_book_back"
        const val PHRASE_BOOK_BACK_ICON = "phrase_book_back_icon"
        const val PHRASE_BOOK_HOTEL = "phrase_book_hotel"
        const val PHRASE_BOOK_REVERB = "phrase_book_reverb"
        const val PHRASE_BOOK_LEFT_LANG = "phrase_book_left_lang"
        const val PHRASE_BOOK_RIGHT_LENG= "phrase_book_right_leng"


        /**
         * Translate screen; three of these values are shared with the OBJECT_TRANSLATE_ group
         * above.
         */
        const val TRANSLATE_BACK = "translate_back"
        const val TRANSLATE_BACK_ICON = "translate_back_icon"
        const val TRANSLATE_PREM = "translate_prem"
        const val TRANSLATE_FIELD = "translate_field"
        const val TRANSLATE_CAMERA = "translate_camera"
        const val TRANSLATE_VOICE_RECORDER = "translate_voice_recorder"
        const val TRANSLATE_FIELD_VOICE = "translate_field_voice"
        const val TRANSLATE_REVERB = "translate_reverb"
        const val TRANSLATE_SECOND_FIELD_VOICE = "translate_second_field_voice"
        const val TRANSLATE_COPY = "translate_copy"
        const val TRANSLATE_SHARE = "translate_share"
        const val TRANSLATE_DELETE = "translate_delete"
        const val TRANSLATE_SEND = "translate_send"
        const val TRANSLATE_FIRST_LANGUAGE = "translate_first_language"
        const val TRANSLATE_SECONT_LANGUAGE = "translate_secont_language"


        /**
         * The values keep the digit from the constant's name, so "translate1_" events are counted
         * apart from the "translate_" ones.
         */
        const val TRANSLATE1_IMAGE = "translate1_image"
        const val TRANSLATE1_FONT = "translate1_font"
        const val TRANSLATE1_SCANNER = "translate1_scanner"
        const val TRANSLATE1_HISTORY = "translate1_history"

        /**
         * Translation history; the values use the shortened prefix "transl_", just as the constant
         * names do.
         */
        const val TRANSL_HISTORY_BACK = "transl_history_back"
        const val TRANSL_HISTORY_BACK_ICON = "transl_history_back_icon"
        const val TRANSL_HISTORY_PREMIUM = "transl_history_premium"
        const val TRANSL_HISTORY_SEARCH_LANG = "transl_history_search_lang"
        const val TRANSL_HISTORY_LAST_LANG = "transl_history_last_lang"
        const val TRANSL_HISTORY_ALL_LANGUAGE_ONE = "transl_history_all_language_one"
        const val TRANSL_HISTORY1_DELETE = "transl_history1_delete"
        const val TRANSL_HISTORY1_BACK = "transl_history1_back"
        const val TRANSL_HISTORY1_FIRST_HISTORY = "transl_history1_first_history"


        const val WIDGET_CLOSE = "widget_close"
        const val WIDGET_BACK = "widget_back"
        const val WIDGET_REFRESH = "widget_refresh"
        const val WIDGET_TRANSLATE = "widget_translate"
        const val WIDGET_LISTEN = "widget_listen"
        const val WIDGET_SHARE = "widget_share"
        const val WIDGET_COPY = "widget_copy"
        const val WIDGET_VOICE_CHOOSE = "widget_voice_choose"
        const val WIDGET_FIRST_LANG = "widget_first_lang"
        const val WIDGET_SECOND_LAND = "widget_second_land"
        const val WIDGET_FULL_SCREEN = "widget_full_screen"
        const val WIDGET_HIDE = "widget_hide"
    }


    /**
     * Passes eventTag unchanged to sendEvent on MyApplication's firebaseEventSender; no check or
     * formatting is applied here.
     */
    fun sendEvent(eventTag: String){
        MyApplication().firebaseEventSender.sendEvent(eventTag)
    }
}
