/*
 * Combines the daily horoscope, the user's sign set and subscription status.
 */
package app.insights.mapper

data class HoroscopeData(
    val dailyHoroscope: DailyHoroscope,
    val zodiacSigns: ZodiacSigns,
    val isSubscriptionActive: Boolean
)
