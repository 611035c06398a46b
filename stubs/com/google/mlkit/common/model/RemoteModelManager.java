// Stand-in for ML Kit's com.google.mlkit.common.model.RemoteModelManager (ML Kit's runtime and
// its translate models are not served). Keeps real bookkeeping of the translate models: a
// "downloaded" model is a marker file named by its language in the app's files dir
// (files/mlkit_translate_models/<language>); there is nothing to fetch, the translator
// (com.google.mlkit.nl.translate.Translator) hands on to apertium. Answers through Tasks, whose
// listeners run on the main thread.
package com.google.mlkit.common.model;

import android.app.ActivityThread;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class RemoteModelManager {

    private static final String MODELS_DIR = "mlkit_translate_models";

    private final Context context;

    private RemoteModelManager(Context context) {
        this.context = context;
    }

    /** The manager for the running app (ML Kit takes the app's context itself, so does this). */
    public static RemoteModelManager getInstance() {
        return new RemoteModelManager(ActivityThread.currentApplication());
    }

    /**
     * conditions is ignored and the Task completes at once, unlike ML Kit, whose download fetches
     * the model and waits for conditions such as Wi-Fi.
     */
    public Task<Void> download(TranslateRemoteModel model, DownloadConditions conditions) {
        if (TranslateLanguage.fromLanguageTag(model.getLanguage()) == null) {
            return Tasks.forException(new IllegalArgumentException("No model for " + model.getLanguage()));
        }
        File marker = markerFile(model);
        try {
            if (!marker.getParentFile().isDirectory() && !marker.getParentFile().mkdirs()) {
                throw new IOException("Cannot create " + marker.getParent());
            }
            if (!marker.exists() && !marker.createNewFile()) {
                throw new IOException("Cannot create " + marker);
            }
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> deleteDownloadedModel(TranslateRemoteModel model) {
        if (TranslateLanguage.fromLanguageTag(model.getLanguage()) == null) {
            return Tasks.forException(new IllegalArgumentException("No model for " + model.getLanguage()));
        }
        File marker = markerFile(model);
        if (marker.exists() && !marker.delete()) {
            return Tasks.forException(new IOException("Cannot delete " + marker));
        }
        return Tasks.forResult(null);
    }

    /**
     * type is ignored; every file name in the folder becomes a TranslateRemoteModel, whatever
     * model class is asked for.
     */
    public Task<Set<TranslateRemoteModel>> getDownloadedModels(Class<TranslateRemoteModel> type) {
        Set<TranslateRemoteModel> models = new HashSet<>();
        String[] languages = modelsDir().list();
        if (languages != null) {
            for (String language : languages) {
                models.add(new TranslateRemoteModel.Builder(language).build());
            }
        }
        return Tasks.forResult(models);
    }

    public Task<Boolean> isModelDownloaded(TranslateRemoteModel model) {
        return Tasks.forResult(TranslateLanguage.fromLanguageTag(model.getLanguage()) != null
                && markerFile(model).isFile());
    }

    private File modelsDir() {
        return new File(context.getFilesDir(), MODELS_DIR);
    }

    private File markerFile(TranslateRemoteModel model) {
        return new File(modelsDir(), model.getLanguage());
    }
}
