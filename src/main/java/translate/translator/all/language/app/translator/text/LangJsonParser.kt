/*
 * Performs one blocking HTTP exchange per call and reduces the JSON answer to a single string.
 * request owns the network step and turns every unsuccessful answer into an IOException. translate
 * validates input, formats the result and catches everything, so its catch is the only failure
 * path. No state is kept between calls, and the server address is looked up anew on each request.
 */
package translate.translator.all.language.app.translator.text

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The app's web translation client: [translate] takes text from one language code to another and
 * answers the translation, followed, when the service sends dictionary entries, by
 * `"\n\n###dict\n"` and one entry per line. Any failure (no server set, no network, an error
 * answer) answers an empty string, which every caller treats as "no translation".
 *
 * The calls block; callers run them off the main thread.
 *
 * The service's base URL comes from the setting [SERVER_URL_PROPERTY] (a Java system property);
 * there is no default host.
 *
 * Protocol:
 * - request: `POST <base>/translate`, body `application/x-www-form-urlencoded` (UTF-8) with the
 *   fields `text`, `source` and `target` (language codes such as `en`, `es`);
 * - answer (HTTP 200): JSON `{"translation": "...", "dictionary": ["...", ...]}`, where
 *   `dictionary` (other renderings of a single word) is optional;
 * - error (any other status, or an answer with an `error` field): JSON `{"error": "message"}`.
 */
object LangJsonParser {

    /**
     * Read on every request, so setting the property takes effect on the next call without a
     * restart.
     */
    const val SERVER_URL_PROPERTY = "translator.server.url"

    /**
     * translate adds a newline after this marker, so entries start on the line that follows it.
     */
    private const val DICTIONARY_MARKER = "\n\n###dict"

    fun translate(text: String?, from: String?, to: String?): String {
        // Blank input returns before any network call; for example, "  " gives "".
        if (text.isNullOrBlank()) return ""
        return try {
            // Null language codes are sent as empty source and target fields.
            val answer = request(text, from.orEmpty(), to.orEmpty())
            val translation = answer.get("translation")?.asString.orEmpty()
            val dictionary = answer.getAsJsonArray("dictionary")
                ?.map { it.asString }
                ?.filter { it.isNotBlank() }
                .orEmpty()
            // Dictionary entries are kept only alongside a non-empty translation. For example,
            // translation "house" with dictionary ["home", " ", "household"] gives "house", the
            // marker, then "home" and "household" on separate lines. An answer with only a
            // dictionary gives "".
            if (dictionary.isEmpty() || translation.isEmpty()) translation
            else translation + DICTIONARY_MARKER + "\n" + dictionary.joinToString("\n")
        } catch (e: Exception) {
            // Also catches malformed JSON and wrong field types; for instance, getAsJsonArray
            // throws a ClassCastException when dictionary is not an array.
            e.printStackTrace()
            ""
        }
    }

    private fun request(text: String, from: String, to: String): JsonObject {
        val baseUrl = System.getProperty(SERVER_URL_PROPERTY)
        if (baseUrl.isNullOrBlank()) throw IOException("$SERVER_URL_PROPERTY is not set")

        // URLEncoder applies form encoding, in which a space becomes '+', matching the declared
        // content type.
        val body = "text=" + encode(text) + "&source=" + encode(from) + "&target=" + encode(to)
        // trimEnd drops any trailing slashes, so a base written with or without a final '/' yields
        // one '/' before translate.
        val connection = URL(baseUrl.trimEnd('/') + "/translate").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            // Connecting may take up to 10 s and each read up to 30 s. Expiry throws a
            // SocketTimeoutException, which translate turns into "".
            connection.connectTimeout = 10_000
            connection.readTimeout = 30_000
            connection.doOutput = true
            connection.setRequestProperty(
                "Content-Type", "application/x-www-form-urlencoded; charset=utf-8"
            )
            // Closing the stream through use completes the body before responseCode sends the
            // request and waits for the status.
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }

            val status = connection.responseCode
            // Any non-200 status reads the error body, which may be null; a null or blank body
            // becomes an empty JsonObject.
            val stream = if (status == HttpURLConnection.HTTP_OK) connection.inputStream
            else connection.errorStream
            val json = stream?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
            // A body that parses to something other than an object, such as an array, makes
            // asJsonObject throw; translate then answers "".
            val answer = if (json.isBlank()) JsonObject()
            else JsonParser.parseString(json).asJsonObject

            // A 200 answer that carries an error field fails too. A 503 with an empty body gives
            // the message "HTTP 503".
            if (status != HttpURLConnection.HTTP_OK || answer.has("error")) {
                val message = answer.get("error")?.asString ?: "HTTP $status"
                throw IOException("Translation failed: $message")
            }
            return answer
        } finally {
            // Runs on every path, including the throws above.
            connection.disconnect()
        }
    }

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
