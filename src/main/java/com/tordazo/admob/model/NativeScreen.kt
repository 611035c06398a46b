/*
 * Declares the two constants MAIN_SCREEN and OTHER.
 */
package com.tordazo.admob.model

enum class NativeScreen {
    MAIN_SCREEN, OTHER
}
