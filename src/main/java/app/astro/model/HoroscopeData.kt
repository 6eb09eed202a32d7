/*
 * Complete horoscope payload; all six parts are required, and none has a default.
 */
package app.astro.model

data class HoroscopeData(
    val user: User,
    val zodiacSigns: ZodiacSigns,
    val lifeAspects: List<LifeAspect>,
    val dailyHoroscope: DailyHoroScope,
    val tipOfDay: TipOfDay,
    val recommendations: Recommendations
)
