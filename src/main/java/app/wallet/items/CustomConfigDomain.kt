/*
 * Five string fields, heading to iconUrl, each defaulting to empty when omitted.
 */
package app.wallet.items

data class CustomConfigDomain(
    val heading: String = "",
    val subHeading: String = "",
    val cardType: String = "",
    val description: String = "",
    val iconUrl: String = ""
)
