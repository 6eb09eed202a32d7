/*
 * Immutable screen state that gathers wallet balance, the per-day DayUiModel list and
 * earned-versus-total progress, keeping each number beside a preformatted string.
 */
package app.deals

data class RewardConfigDomain(
    val featureName: String,
    val subtitle: String,
    val walletBalance: Double,
    val walletBalanceString: String,
    val currencySymbol: String,
    val days: List<DayUiModel>,
    val earnedAmount: Int,
    val earnedString: String,
    val totalAmount: Int,
    val totalPoolString: String,
    val filledPercent: Int,
    val footerText: String,
    val progressBarTitle: String,
)
