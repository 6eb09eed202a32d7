/*
 * Mapped API response holding the horoscope data and the success flag.
 */
package app.astro.model

data class HoroscopeResponse(
    val data: HoroscopeData,
    val success: Boolean
)
