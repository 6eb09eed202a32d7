/*
 * Four instrument detail strings, each defaulting to empty.
 */
package app.wallet.items

data class SdkCheckoutDetailsDomain(
    val instrumentType: String = "",
    val instrumentIdentifier: String = "",
    val obfuscatedAccountName: String = "",
    val bankName: String = ""
)
