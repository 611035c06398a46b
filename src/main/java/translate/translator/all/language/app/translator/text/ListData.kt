package translate.translator.all.language.app.translator.text

/**
 * One entry of the dictionary word list: a line of a translation answer.
 *
 * @param language the code of the language the word is in.
 */
class ListData(private val word: String, language: String?) {

    /** The word as the list shows it and hands back when it is chosen. */
    fun getWord(): String = word.trim()
}
