/*
 * Holds one titled reading with a call-to-action text and a blur flag.
 */
package app.insights.mapper

data class DailyReading(
    val title: String,
    val isToShowBlur: Boolean,
    val ctaText: String,
    val description: String
)
