/*
 * Wallet use is off and unselected by default, with an empty label.
 */
package app.recharge.domain

data class DonationDirectRecharge(
    val allowUsingWalletBalance: Boolean = false,
    val walletSelectedByDefault: Boolean = false,
    val allowWalletText:String = ""
)
