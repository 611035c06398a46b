package translate.translator.all.language.app.model

/**
 * A row of the phrase book screens: a category, a phrase or an ad slot.
 */
interface PhraseItem
