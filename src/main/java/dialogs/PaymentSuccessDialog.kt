package dialogs

/**
 * What the recharge success dialog shows: the amount, up to two cashback lines and the cashback
 * expiry, the heading and sub-heading, whether the dotted divider above the wallet card shows, and
 * the wallet card's heading and balance. Absent texts are empty, never null.
 */
data class PaymentSuccessDialog(
    val amount: String = "",
    val cashBackLine1: String = "",
    val cashBackLine2: String = "",
    val heading: String = "",
    val subHeading: String = "",
    val toShowDottedDivider: Boolean = false,
    val walletBalance: String = "",
    val walletBalanceHeading: String = "",
    val cashBackExpiryTime: String = ""
)
