/*
 * Holds one tarot reading result with its success flag and reason text.
 */
package com.calritro.featureTarotReading

data class TarotModelDomain(
    val data: TarotReadingResult,
    val success: Boolean,
    val reason: String
)
