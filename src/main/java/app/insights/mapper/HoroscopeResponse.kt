/*
 * Wraps horoscope data together with the response's success flag.
 */
package app.insights.mapper

data class HoroscopeResponse(
    val data: HoroscopeData,
    val success: Boolean
)
