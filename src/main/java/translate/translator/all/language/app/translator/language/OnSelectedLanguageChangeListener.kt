package translate.translator.all.language.app.translator.language

interface OnSelectedLanguageChangeListener {
    fun updateLanguages()
}
