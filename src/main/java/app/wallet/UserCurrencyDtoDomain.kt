/*
 * Pairs a currency symbol with its ISO code, both defaulting to empty.
 */
package app.wallet

data class UserCurrencyDtoDomain(
    val symbol: String = "",
    val isoCode: String = ""
)
