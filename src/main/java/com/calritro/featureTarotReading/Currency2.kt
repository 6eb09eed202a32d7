/*
 * Holds a currency symbol and ISO code, defaulting to rupees.
 */
package com.calritro.featureTarotReading

data class Currency2(
    val symbol: String = "₹",
    val isoCode: String = "INR"
) {
    override fun toString(): String = "Currency(symbol=$symbol, isoCode=$isoCode)"
}
