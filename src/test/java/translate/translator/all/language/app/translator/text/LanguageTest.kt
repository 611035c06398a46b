package translate.translator.all.language.app.translator.text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LanguageTest {

    @Test
    fun shortTextIsOneChunkAndBlankTextNone() {
        assertEquals(listOf("Good morning."), Language.mLangList(" Good morning. ", 300))
        assertEquals(emptyList<String>(), Language.mLangList("  ", 300))
        assertEquals(emptyList<String>(), Language.mLangList(null, 300))
    }

    @Test
    fun longTextIsSplitAfterWholeSentences() {
        val sentence = "This sentence has exactly fifty characters in it. "
        val text = sentence.repeat(13).trim()

        val chunks = Language.mLangList(text, 300)

        assertEquals(listOf(6, 6, 1), chunks.map { it.split(". ").size })
        assertTrue(chunks.all { it.length <= 300 && it.endsWith(".") })
        assertEquals(text, chunks.joinToString(" "))
    }

    @Test
    fun textWithoutSentencesIsSplitBetweenWords() {
        val text = (1..120).joinToString(" ") { "word$it" }

        val chunks = Language.mLangList(text, 300)

        assertTrue(chunks.size > 1)
        assertTrue(chunks.all { it.length <= 300 })
        assertEquals(text, chunks.joinToString(" "))
    }

    @Test
    fun textWithoutSpacesIsCutAtTheSize() {
        val chunks = Language.mLangList("a".repeat(700), 300)

        assertEquals(listOf(300, 300, 100), chunks.map { it.length })
    }
}
