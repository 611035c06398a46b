/*
 * Finds the language codes of downloads that DownloadManager reports as running and publishes them
 * through LiveData. checkForDownloadingLanguages queries on the IO dispatcher and turns each
 * download title into a code. It then switches to the main thread to set loadingLanguagesList,
 * which observers read.
 */
package translate.translator.all.language.app.translator.language.offline

import android.app.Application
import android.app.DownloadManager
import android.content.Context.DOWNLOAD_SERVICE
import android.database.Cursor
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineLanguagesViewModel(private val mApplication: Application) :
    AndroidViewModel(mApplication) {

    /**
     * Replaced as a whole, not appended to, on each check. It stays unset until the first query
     * finishes.
     */
    val loadingLanguagesList = MutableLiveData<List<String>>()

    fun checkForDownloadingLanguages() {
        viewModelScope.launch(Dispatchers.IO) {
            val languagesList: MutableList<String> = mutableListOf()

            val lDownloadManager: DownloadManager =
                mApplication.getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            val lQuery =
                DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING)

            val lCursor: Cursor = lDownloadManager.query(lQuery)

            // use closes the cursor when the loop ends or throws.
            lCursor.use { while (lCursor.moveToNext()) {
                // A title like "de_en.zip" splits into de, en, zip, so lang becomes "de". A title
                // with no part other than "en" or "zip" makes first throw.
                val downloadTitle =
                    lCursor.getString(lCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE))

                // The language code is the first part of the file name that is neither "en" nor "zip"
                val lang =
                    downloadTitle.split(".", "_").first { it != "en" && it != "zip" }

                languagesList.add(lang)
            } }

            // LiveData.value may only be set on the main thread, hence the switch from IO.
            withContext(Dispatchers.Main) {
                loadingLanguagesList.value = languagesList
            }
        }
    }
}
