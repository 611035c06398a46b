/*
 * Wraps ML Kit's RemoteModelManager to download, delete and list on-device translation models, and
 * reports results through callbacks and toasts. Each language tag is first turned into a
 * TranslateLanguage code. For a tag that has no code, delete does nothing, and download reports
 * NOT_SUPPORT. Downloads are refused up front when free space on the data partition is 110 MB or
 * less. Results arrive later through Task listeners, not as return values.
 */
package translate.translator.all.language.app.translator.offline

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.widget.Toast
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import translate.translator.all.language.app.R

class OfflineTranslate {

    // Free space on the data partition, in megabytes
    private fun getAvailableMemory(): Int {
        val external = Environment.getDataDirectory()
        val stat = StatFs(external.path)
        val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong
        // 0x100000 is 1,048,576 bytes, so 2,097,152 free bytes gives 2, and partial megabytes are
        // dropped.
        return (bytesAvailable / 0x100000L).toInt()
    }

    /**
     * Strictly greater, so exactly 110 MB counts as not enough.
     */
    private fun isAvailableMemory() = getAvailableMemory() > 110


    fun deleteLanguageModel(context: Context, newLocaleCode: String, function: () -> Unit) {

        // A null result means the tag is unsupported. Then nothing is deleted, no callback runs
        // and no toast shows.
        val fromLan = TranslateLanguage.fromLanguageTag(newLocaleCode)
        if (fromLan != null) {

            RemoteModelManager.getInstance()
                .deleteDownloadedModel(TranslateRemoteModel.Builder(fromLan).build())
                .addOnSuccessListener {
                    // The callback runs only on success, before the toast.
                    function()
                    Toast.makeText(context, context.getString(R.string.lng_model_delete), Toast.LENGTH_SHORT)
                        .show()

                }.addOnFailureListener {
                    Toast.makeText(
                        context,
                        context.getString(R.string.lng_model_not_delete),
                        Toast.LENGTH_SHORT
                    ).show()

                }
        }
    }

    fun downloadLanguageModel(
        context: Context,
        newLocaleCode: String,
        function: (DownloadLanguageStatus) -> Unit
    ) {
        // The space check comes before the tag check, so on a full device even an unsupported tag
        // gets only this toast and no status callback.
        if (!isAvailableMemory()) {
            Toast.makeText(context, "No available memory", Toast.LENGTH_SHORT).show()
            return
        }
        // Holds the Task with its listeners attached, or null for an unsupported tag. Only its
        // nullness is used afterwards.
        val downloadTask = TranslateLanguage.fromLanguageTag(newLocaleCode).let {

            if (it != null) {
                // Download conditions built with no options add no network or charging
                // requirement.
                TranslateRemoteModel.Builder(it).build().let { model ->
                    RemoteModelManager.getInstance()
                        .download(model, DownloadConditions.Builder().build()).addOnSuccessListener {
                            function(DownloadLanguageStatus.DOWNLOADED)
                        }
                        .addOnFailureListener {
                            function(DownloadLanguageStatus.NOT_DOWNLOADED)
                            Toast.makeText(context, "Language pack not downloaded", Toast.LENGTH_SHORT).show()
                        }
                }

            } else null

        }
        if (downloadTask == null) {
            function(DownloadLanguageStatus.NOT_SUPPORT)
            Toast.makeText(context, "Language don`t support", Toast.LENGTH_SHORT).show()
        }
    }


    fun getDownloadedLanguagesList(listener: OnDownloadedLanguagesListListener) {
        val modelManager = RemoteModelManager.getInstance()
        // Models are mapped to their language codes. On failure the error is only printed, and
        // listener.onSuccess is never called.
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models: Set<TranslateRemoteModel> ->
                listener.onSuccess(models.map { it.language })
            }
            .addOnFailureListener { e: Exception ->
                println("getDownloadedModels() failed")
                e.printStackTrace()
            }
    }


    /**
     * NOT_SUPPORT is sent only for tags that fromLanguageTag rejects. A refusal for lack of space
     * sends no status.
     */
    enum class DownloadLanguageStatus {
        DOWNLOADED,
        NOT_DOWNLOADED,
        NOT_SUPPORT
    }

    interface OnDownloadedLanguagesListListener {
        fun onSuccess(downloadedLanguages: List<String>)
    }

}
