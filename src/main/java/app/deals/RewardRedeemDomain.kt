/*
 * Outcome of a redeem attempt; the balance fields and reason are nullable.
 */
package app.deals

data class RewardRedeemDomain(
    val redeemed: Boolean,
    val updatedWalletBalance: Double?,
    val updatedWalletBalanceString: String?,
    val reason: String?,
)
