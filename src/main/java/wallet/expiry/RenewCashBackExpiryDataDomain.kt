/*
 * Non-null heading and subheading of a cash-back renewal response.
 */
package wallet.expiry

data class RenewCashBackExpiryDataDomain(
    val heading: String,
    val subHeading: String
)
