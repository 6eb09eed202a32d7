/*
 * Holds wallet amounts, titles and currency as strings; every field defaults to an empty value.
 */
package app.wallet

data class DataDomain(
    val netVirtualAmount: String = "",
    val userCurrencyDto: UserCurrencyDtoDomain = UserCurrencyDtoDomain(),
    val userRealAmountTitle: String = "",
    val walletAmountInString: String = "",
    val userVirtualAmountTitle: String = "",
    val netRealAmount: String = ""
)
