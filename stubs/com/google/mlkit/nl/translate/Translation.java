// Stand-in for ML Kit's com.google.mlkit.nl.translate.Translation (ML Kit translate is not
// served): hands out Translators for a language pair.
package com.google.mlkit.nl.translate;

public final class Translation {

    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options);
    }
}
