/*
 * Domain result of a tarot reading, defaulting to no cards and failure.
 */
package com.calritro.featureTarotReading

data class TarotReadingResult(
    val cards: List<CardDomain> = emptyList(),
    val success: Boolean = false
) {
    override fun toString(): String = "DataDomain(cards=$cards, success=$success)"
}
