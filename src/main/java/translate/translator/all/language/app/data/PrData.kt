package translate.translator.all.language.app.data

/**
 * The phrase book as assets/data.json holds it: for each category, its phrases in each language.
 */
data class PrData(
    val phrasesConversation: List<PhrasesConversation> = emptyList(),
    val phrasesNumbers: List<PhrasesNumber> = emptyList(),
    val phrasesDate: List<PhrasesDate> = emptyList(),
    val phrasesHotel: List<PhrasesHotel> = emptyList(),
    val phrasesCar: List<PhrasesCar> = emptyList(),
    val phrasesSigns: List<PhrasesSigns> = emptyList(),
    val phrasesTransportation: List<PhrasesTransportation> = emptyList(),
    val phrasesServices: List<PhrasesServices> = emptyList(),
    val phrasesRestaurant: List<PhrasesRestaurant> = emptyList(),
    val phrasesPayment: List<PhrasesPayment> = emptyList(),
    val phrasesStore: List<PhrasesStore> = emptyList(),
    val phrasesColor: List<PhrasesColor> = emptyList(),
    val phrasesSickness: List<PhrasesSickness> = emptyList()
)
