/*
 * Immutable experiment settings: an active flag, campaign id, banner URLs with and without
 * cashback, display texts and tooltip duration in milliseconds.
 */
package app.deals

data class RewardExperimentConfig(
    val rewardType: String,
    val active: Boolean,
    val campaignId: Long,
    val bannerWithCashbackUrl: String,
    val bannerWithoutCashbackUrl: String,
    val featureText: String,
    val mainText: String,
    val textWithCurrency: String,
    val tooltipText: String,
    val tooltipDurationMs: Int
)
