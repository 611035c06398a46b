// Stand-in for ML Kit's LanguageIdentifier (com.google.mlkit.nl.languageid; the served module
// needs Google Play services, absent here): hands the text on to the pure-Java detector
// com.optimaize.languagedetector (built once, from its built-in profiles) off the main thread,
// and answers through a Task with the language code ("en", "es", ...), or "und" when the
// detector can't tell.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Optional;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LanguageIdentifier {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "language-identifier");
        t.setDaemon(true);
        return t;
    });

    private static LanguageDetector detector;

    LanguageIdentifier() {
    }

    /**
     * ML Kit's client also has identifyPossibleLanguages, which this stub lacks.
     */
    public Task<String> identifyLanguage(String text) {
        return Tasks.call(EXECUTOR, () -> {
            Optional<LdLocale> locale = detector().detect(text);
            return locale.isPresent() ? locale.get().getLanguage() : "und";
        });
    }

    /** As ML Kit's client (Closeable): releases the client; the shared detector holds nothing per client. */
    public void close() {
    }

    // The best language must be more likely than all the others together.
    private static LanguageDetector detector() throws IOException {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .minimalConfidence(0.5)
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .build();
        }
        return detector;
    }
}
