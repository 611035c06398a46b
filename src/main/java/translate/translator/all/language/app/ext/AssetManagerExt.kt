/*
 * Reads a whole asset file into a UTF-8 string and closes the stream even when reading fails.
 */
package translate.translator.all.language.app.ext

import android.content.res.AssetManager

fun AssetManager.readAssetsFile(fileName: String): String {
    return open(fileName).bufferedReader().use { it.readText() }
}
