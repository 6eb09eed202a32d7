/*
 * Groups a user's daily horoscope content; compatibility and the daily reading share one
 * DailyReading shape.
 */
package app.insights.mapper

data class DailyHoroscope(
    val user: User,
    val zodiacSigns: ZodiacSignList,
    val lifeAspects: List<LifeAspect>,
    val dailyHoroscopeContent: DailyHoroscopeContent,
    val dailyCompatibility: DailyReading,
    val dailyReading: DailyReading,
    val tipOfDay: TipOfDay,
    val recommendations: Recommendations
)
