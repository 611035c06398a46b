/*
 * Tests LangJsonParser.translate against a local HTTP server whose address is passed in the system
 * property SERVER_URL_PROPERTY. The answer helper starts a JDK HttpServer on a free loopback port
 * that replies with one fixed status and body and records the form body it was sent. A result is
 * the translation alone; for dictionary answers it is followed by a blank line, the ###dict marker
 * and one entry per line. An error status, an error field or a missing setting gives an empty
 * string.
 */
package translate.translator.all.language.app.translator.text

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import translationserver.TranslationServer
import java.net.InetAddress
import java.net.InetSocketAddress

class LangJsonParserTest {

    /**
     * Servers started by a test are stopped in tearDown, and the property is cleared there too, so
     * a later test sees no server setting.
     */
    private var answerServer: HttpServer? = null
    private var translationServer: TranslationServer? = null
    /**
     * Holds the body of the last request; each call overwrites it.
     */
    private var request = ""

    @After
    fun tearDown() {
        answerServer?.stop(0)
        translationServer?.stop()
        System.clearProperty(LangJsonParser.SERVER_URL_PROPERTY)
    }

    /** Serves one fixed answer at /translate and keeps the request body it got. */
    private fun answer(status: Int, json: String) {
        // Port 0 lets the system choose a free port, which is read back from server.address for
        // the URL.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/translate") { exchange ->
            request = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = json.toByteArray(Charsets.UTF_8)
            // The length sent is the UTF-8 byte count, not the character count; these differ for
            // text such as días.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        answerServer = server
        System.setProperty(
            LangJsonParser.SERVER_URL_PROPERTY, "http://localhost:${server.address.port}/"
        )
    }

    @Test
    fun dictionaryAnswerFollowsTheMarkerOnePerLine() {
        answer(200, """{"translation":"gato","dictionary":["felino","minino"]}""")

        val result = LangJsonParser.translate("cat", "en", "es")

        assertEquals("gato\n\n###dict\nfelino\nminino", result)
        // The request is form encoded with text, source and target in that order.
        assertEquals("text=cat&source=en&target=es", request)
    }

    @Test
    fun answerWithoutDictionaryIsTheTranslationAlone() {
        answer(200, """{"translation":"Buenos días"}""")

        assertEquals("Buenos días", LangJsonParser.translate("Good morning", "en", "es"))
        // A space in the text becomes + in the form body.
        assertEquals("text=Good+morning&source=en&target=es", request)
    }

    @Test
    fun errorAnswersGiveAnEmptyResult() {
        answer(400, """{"error":"Language pair en-xx is not available"}""")
        assertEquals("", LangJsonParser.translate("cat", "en", "xx"))

        // The first server is stopped and the property is overwritten with the second one's port;
        // an error field in a 200 answer also gives an empty result.
        answerServer?.stop(0)
        answer(200, """{"error":"busy"}""")
        assertEquals("", LangJsonParser.translate("cat", "en", "es"))
    }

    @Test
    fun noServerSettingGivesAnEmptyResult() {
        assertEquals("", LangJsonParser.translate("cat", "en", "es"))
    }

    @Test
    fun standInServerTranslatesWithApertium() {
        // TranslationServer.start(0) runs a translating server on a free port. An English word
        // yields a dictionary part whose lines are checked, and an unsupported pair gives an empty
        // result.
        val server = TranslationServer.start(0)
        translationServer = server
        System.setProperty(LangJsonParser.SERVER_URL_PROPERTY, server.url)

        assertEquals("Buenos días", LangJsonParser.translate("Good morning", "en", "es"))
        val word = LangJsonParser.translate("house", "en", "es").split("\n\n###dict")
        assertEquals(2, word.size)
        assertTrue(word[1].split("\n").contains("cámara"))
        assertEquals("", LangJsonParser.translate("Good morning", "en", "fr"))
    }
}
