// Stand-in for ML Kit's language identification entry point (com.google.mlkit.nl.languageid;
// the served module needs Google Play services, absent here): hands out a LanguageIdentifier
// backed by the pure-Java detector com.optimaize.languagedetector.
package com.google.mlkit.nl.languageid;

public class LanguageIdentification {
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
