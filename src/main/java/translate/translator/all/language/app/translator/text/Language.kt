/*
 * Cuts long text into pieces small enough for one translation request each. splitIntoChunks
 * repeatedly asks cutPoint where the first piece of the remaining text ends, trims both sides, and
 * continues until what is left fits. Nothing is stored between calls.
 */
package translate.translator.all.language.app.translator.text

object Language {

    private val sentenceEnds = charArrayOf('.', '!', '?', '…')
    private val fullWidthSentenceEnds = charArrayOf('。', '！', '？')

    /**
     * Splits text into chunks of at most [size] characters for translation requests: a chunk ends
     * after the last sentence (or line) that fits, else at the last space that fits, else it is
     * cut at [size]. Chunks are trimmed and never empty; null or blank text gives no chunk.
     */
    fun splitIntoChunks(text: String?, size: Int): List<String> {
        val chunks = ArrayList<String>()
        var rest = text?.trim().orEmpty()
        // Once the rest is no longer than size it becomes the last chunk as is, so text of at most
        // size characters comes back as one chunk.
        while (rest.length > size) {
            val cut = cutPoint(rest, size)
            val chunk = rest.substring(0, cut).trim()
            if (chunk.isNotEmpty()) chunks.add(chunk)
            rest = rest.substring(cut).trim()
        }
        if (rest.isNotEmpty()) chunks.add(rest)
        return chunks
    }

    /** Where to end the first chunk of [text], which is longer than [size]. */
    private fun cutPoint(text: String, size: Int): Int {
        // i + 1 stays in range because text is longer than size. Tracing "Hi. How are you" with
        // size 6: the scan passes 'o', 'H' and the space, then finds '.' followed by a space, so
        // it returns 3. The chunk is "Hi." and the rest "How are you".
        for (i in size - 1 downTo 0) {
            val c = text[i]
            // Full-width ends need no following space, since the scripts using them do not
            // separate sentences with spaces.
            if (c == '\n' || c in fullWidthSentenceEnds ||
                (c in sentenceEnds && text[i + 1].isWhitespace())
            ) return i + 1
        }
        // Starting at size itself means a space right after the limit still yields a chunk of
        // exactly size characters. The space is then trimmed from the rest.
        for (i in size downTo 1) {
            if (text[i].isWhitespace()) return i
        }
        // No boundary: cut at size, without splitting a surrogate pair.
        return if (text[size - 1].isHighSurrogate()) size - 1 else size
    }
}
