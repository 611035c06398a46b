/*
 * Ranks ad units by id, from MAX at 0 down to LOW at 2.
 */
package com.tordazo.admob.model

enum class AdPriority(val id: Int) {
    MAX(0),
    MEDIUM(1),
    LOW(2)
}
