package featureProfile.utils

import analytics3.AnalyticsEvents

/**
 * Day 1 action for the daily streak, tracked from the home screen.
 */
class DailyStreakDay1Action {
    /**
     * Sends one event with the day fixed at 1 on every call. Nothing here deduplicates.
     */
    operator fun invoke() {
        AnalyticsEvents.trackDailyStreakClick(
            action = "day_1",
            metaData = "home"
        )
    }
}
