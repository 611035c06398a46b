/*
 * Enumerates screens, each paired with a fixed integer id.
 */
package com.tordazo.admob.model

enum class Screen(val id: Int) {
    SPLASH(1),
    PRE_SCREEN(2),
    ALL(3),
    TRANSLATOR(4)
}
