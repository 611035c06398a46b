/*
 * Holds a language name, its code and its offline model status, which starts at NONE.
 */
package translate.translator.all.language.app.model

import translate.translator.all.language.app.translator.offline.RemoteModelStatus

data class LangData(
    var mLang : String="",
    var mLangCode: String = "",
    var status:RemoteModelStatus = RemoteModelStatus.NONE
) {

}
