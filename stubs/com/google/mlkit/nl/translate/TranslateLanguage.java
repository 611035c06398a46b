// Stand-in for ML Kit's com.google.mlkit.nl.translate.TranslateLanguage (ML Kit translate is not
// served): the language codes ML Kit's on-device translator lists as supported. Only the member
// the app calls.
package com.google.mlkit.nl.translate;

import androidx.annotation.Nullable;

import java.util.Set;

public final class TranslateLanguage {

    private static final Set<String> LANGUAGES = Set.of(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es",
            "et", "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is",
            "it", "ja", "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl",
            "pt", "ro", "ru", "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk",
            "ur", "vi", "zh");

    private TranslateLanguage() {
    }

    /** The language code for a tag such as "es", or null when the translator has no such language. */
    @Nullable
    public static String fromLanguageTag(String languageTag) {
        return languageTag != null && LANGUAGES.contains(languageTag) ? languageTag : null;
    }
}
