package app.insights.mapper

/**
 * The day's horoscope card: date, title, body and icon, and whether it is blurred behind the
 * paywall with its call to action and description.
 */
data class DailyHoroscopeContent(
    val date: String,
    val title: String,
    val content: String,
    val icon: String,
    val isToShowBlur: Boolean,
    val ctaText: String,
    val description: String
)
