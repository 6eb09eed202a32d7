/*
 * Wraps the wallet breakdown data together with the response status string.
 */
package app.wallet

data class WalletBreakUpDomain(
    val data: DataDomain,
    val status: String
)
