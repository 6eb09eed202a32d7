/*
 * Describes one drawn card by its image location, its name and whether it is reversed.
 */
package com.calritro.featureTarotReading

data class CardDomain(
    val imageUrl: String,
    val isReversed: Boolean,
    val name: String
)
