/*
 * Immutable display state for one day of a reward tracker, pairing the raw reward amount with
 * preformatted labels, status and an optional redeem id.
 */
package app.deals

data class DayUiModel(
    val dayNumber: String,
    val rewardAmount: Int,
    val rewardAmountString: String,
    val status: DealStatus,
    val dayLabel: String,
    val dateLabel: String,
    val trackerLabel: String,
    val trackerDateLabel: String,
    val redeemId: Long?,
    val ctaLabel: String,
    val ctaClaimedText: String,
    val isToday: Boolean,
)
