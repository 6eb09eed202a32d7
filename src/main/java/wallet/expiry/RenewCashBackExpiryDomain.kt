package wallet.expiry

/**
 * Result of renewing an expired cashback: the server's status and reason, and the texts of the
 * confirmation.
 */
data class RenewCashBackExpiryDomain(
    val status: String,
    val reason: String,
    val data: RenewCashBackExpiryDataDomain
)
