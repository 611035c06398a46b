// Stand-in for ML Kit's on-device com.google.mlkit.nl.translate.Translator (ML Kit translate is
// not served): translates with Debian's apertium (translationserver.Apertium) for the pairs
// installed there. The Task fails when either language's model is not downloaded through
// RemoteModelManager, and for a pair apertium lacks.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.RemoteModelManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import translationserver.Apertium;

public class Translator {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    /**
     * ML Kit's Translator also offers downloadModelIfNeeded, which this stub lacks; here both
     * models must first be marked through RemoteModelManager.download.
     */
    public Task<String> translate(String text) {
        String source = options.getSourceLanguage();
        String target = options.getTargetLanguage();
        RemoteModelManager manager = RemoteModelManager.getInstance();
        for (String language : new String[]{source, target}) {
            Boolean downloaded = manager.isModelDownloaded(new TranslateRemoteModel.Builder(language).build()).getResult();
            if (!Boolean.TRUE.equals(downloaded)) {
                return Tasks.forException(new IllegalStateException(
                        "Translation model for " + language + " is not downloaded"));
            }
        }
        return Tasks.call(EXECUTOR, () -> Apertium.translate(text, source, target));
    }

    /** Frees the client; this stand-in holds no model in memory, so there is nothing to free. */
    public void close() {
    }
}
