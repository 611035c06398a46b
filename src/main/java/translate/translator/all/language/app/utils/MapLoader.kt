/*
 * Maps a translation language code to a country code and shows that country's flag in an
 * ImageView. loadCountryIconByLanguageCode trims the code, looks it up in the table, asks FlagKit
 * for the drawable and falls back to a no-flag drawable when the lookup or FlagKit fails.
 */
package translate.translator.all.language.app.utils

import android.content.Context
import android.widget.ImageView
import com.jwang123.flagkit.FlagKit
import translate.translator.all.language.app.R

@Suppress("NAME_SHADOWING")
object MapLoader {
    /**
     * Keys are language codes and values are lowercase country codes for FlagKit, and several
     * languages share one country. Lookup is case-sensitive, so "zh-CN" matches but "zh-cn" does
     * not. Where a key appears twice, the later pair wins, and each repeated key here carries the
     * same value.
     */
    private val countryLagMap: Map<String, String> = mapOf(
        "ru" to "ru",
        "en" to "us",
        "zu" to "za",
        "af" to "za",
        "sq" to "al",
        "am" to "et",
        "ar" to "sa",
        "hy" to "am",
        "az" to "az",
        "be" to "by",
        "bn" to "bd",
        "bs" to "ba",
        "bg" to "bg",
        "ceb" to "ph",
        "hr" to "hr",
        "cs" to "cz",
        "da" to "dk",
        "nl" to "nl",
        "fi" to "fi",
        "et" to "ee",
        "fr" to "fr",
        "ka" to "ge",
        "el" to "gr",
        "hi" to "in",
        "hu" to "hu",
        "is" to "is",
        "ig" to "ng",
        "id" to "id",
        "ga" to "ie",
        "it" to "it",
        "ja" to "jp",
        "kn" to "in",
        "jw" to "id",
        "kk" to "kz",
        "km" to "kh",
        "ko" to "kr",
        "lo" to "la",
        "la" to "va",
        "lv" to "lv",
        "lt" to "lt",
        "lb" to "lu",
        "mk" to "mk",
        "mg" to "mg",
        "ms" to "my",
        "mt" to "mt",
        "mi" to "nz",
        "mn" to "mn",
        "my" to "mm",
        "ne" to "np",
        "no" to "no",
        "ps" to "af",
        "fa" to "ir",
        "pl" to "pl",
        "pt" to "pt",
        "ro" to "ro",
        "sm" to "ws",
        "sr" to "rs",
        "st" to "za",
        "sn" to "zw",
        "sd" to "pk",
        "si" to "lk",
        "sk" to "sk",
        "sl" to "si",
        "es" to "es",
        "sw" to "ug",
        "sv" to "se",
        "tl" to "ph",
        "tg" to "tj",
        "te" to "in",
        "th" to "th",
        "tr" to "tr",
        "uk" to "ua",
        "uz" to "uz",
        "vi" to "vn",
        "xh" to "za",
        "yo" to "ng",
        "co" to "fr",
        "fy" to "de",
        "de" to "de",
        "hi" to "in",
        "kn" to "in",
        "ml" to "in",
        "mr" to "in",
        "pa" to "in",
        "zh-CN" to "cn",
        "zh-TW" to "cn",
        "gu" to "in",
        "ht" to "ht",
        "ha" to "ng",
        "he" to "il",
        "ny" to "zm",
        "so" to "so",
        "su" to "sd",
        "ur" to "pk"
    )

    /**
     * Returns null for any code missing from the table, e.g. "xx".
     */
    private fun getCountryCodeByLanguage(lang: String): String? {
        return countryLagMap[lang]
    }

    fun loadCountryIconByLanguageCode(context: Context, imageView: ImageView, code: String) {
        // Trimming lets padded input such as " en " still match the "en" key.
        val code = code.trim()
        val country = try {
            // An unknown code makes the !! throw, so it lands in the catch without reaching
            // FlagKit; a known one such as "en" becomes "us" and loads that flag.
            FlagKit.drawableWithFlag(context, getCountryCodeByLanguage(code)!!)
        } catch (e: Throwable) {
            // Catching Throwable also covers FlagKit failing for a country code, so these failures
            // show ic_no_flag instead of propagating to the caller.
            context.getDrawable(R.drawable.ic_no_flag)
        }
        // "be" always shows the dedicated Belarus flag resource
        imageView.setImageDrawable(
            if (code == "be") imageView.context.getDrawable(R.drawable.flag_by)
            else country
        )
    }

}
