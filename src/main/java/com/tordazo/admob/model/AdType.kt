/*
 * Tags each ad unit with its format, carrying an Int id per format.
 */
package com.tordazo.admob.model

enum class AdType(val id: Int) {
    NATIVE(0),
    REWARD(1),
    INTER(2),
    BANNER(3),
    OPEN(2),
}
