/*
 * Checks Language.splitIntoChunks with a 300 character limit. Text is trimmed, and blank or null
 * input gives no chunks. Long text breaks after whole sentences, then between words, and only text
 * without spaces is cut at the limit.
 */
package translate.translator.all.language.app.translator.text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LanguageTest {

    @Test
    fun shortTextIsOneChunkAndBlankTextNone() {
        assertEquals(listOf("Good morning."), Language.splitIntoChunks(" Good morning. ", 300))
        assertEquals(emptyList<String>(), Language.splitIntoChunks("  ", 300))
        assertEquals(emptyList<String>(), Language.splitIntoChunks(null, 300))
    }

    @Test
    fun longTextIsSplitAfterWholeSentences() {
        val sentence = "This sentence has exactly fifty characters in it. "
        // Thirteen 50-character sentences give 649 characters after trimming. Six sentences
        // without the last space make 299 characters and seven would make 349, so the chunks hold
        // 6, 6 and 1 sentences.
        val text = sentence.repeat(13).trim()

        val chunks = Language.splitIntoChunks(text, 300)

        assertEquals(listOf(6, 6, 1), chunks.map { it.split(". ").size })
        assertTrue(chunks.all { it.length <= 300 && it.endsWith(".") })
        assertEquals(text, chunks.joinToString(" "))
    }

    @Test
    fun textWithoutSentencesIsSplitBetweenWords() {
        val text = (1..120).joinToString(" ") { "word$it" }

        val chunks = Language.splitIntoChunks(text, 300)

        assertTrue(chunks.size > 1)
        assertTrue(chunks.all { it.length <= 300 })
        assertEquals(text, chunks.joinToString(" "))
    }

    @Test
    fun textWithoutSpacesIsCutAtTheSize() {
        val chunks = Language.splitIntoChunks("a".repeat(700), 300)

        // 700 characters are cut as 300 + 300 + 100.
        assertEquals(listOf(300, 300, 100), chunks.map { it.length })
    }
}
