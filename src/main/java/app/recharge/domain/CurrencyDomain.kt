/*
 * Defaults to the rupee symbol and the ISO 4217 code INR.
 */
package app.recharge.domain

data class CurrencyDomain(
    val symbol: String = "₹",
    val isoCode: String = "INR"
)
