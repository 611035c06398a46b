package translate.translator.all.language.app.database

/**
 * The stored purchase state; with no stored row the default applies: a purchase is needed.
 */
data class Prem(val id: Int = 0, val prIdNeeded: Boolean = true)
