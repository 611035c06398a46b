package translate.translator.all.language.app.utils.other

/**
 * A bubble of the conversation chat: LeftData or RightData.
 */
interface TranslateData
