package app.astro.model

/**
 * The day's horoscope text: its date, title, body and icon.
 */
data class DailyHoroScope(
    val date: String,
    val title: String,
    val content: String,
    val icon: String
)
