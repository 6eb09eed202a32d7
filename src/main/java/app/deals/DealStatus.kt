package app.deals

/**
 * The state of one day's deal: already claimed, claimable today, claimed today, expired, or still
 * to come.
 */
enum class DealStatus {
    Claimed,
    Today,
    TodayClaimed,
    Expired,
    Upcoming
}
