/*
 * Translates text through LangJsonParser, using the source and target language codes the
 * repository holds at call time.
 */
package translate.translator.all.language.app.widget

import translate.translator.all.language.app.translator.text.LangJsonParser

suspend fun TranslateWidgetService.requestTranslation(text: String): String =
    LangJsonParser.translate(
        text,
        languageRepository.getSelectedLanguageCodeFrom(),
        languageRepository.getSelectedLanguageCodeTo()
    )
