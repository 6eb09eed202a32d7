package featureProfile.utils

import analytics3.AnalyticsEvents

/**
 * Day 2 action for the daily streak, tracked from the home screen.
 */
class DailyStreakDay2Action {
    /**
     * Sends one event with the day fixed at 2 on every call. Nothing here deduplicates.
     */
    operator fun invoke() {
        AnalyticsEvents.trackDailyStreakClick(
            action = "day_2",
            metaData = "home"
        )
    }
}
