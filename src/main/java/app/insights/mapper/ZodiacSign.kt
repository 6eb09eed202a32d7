/*
 * Pairs a zodiac sign name with its icon string.
 */
package app.insights.mapper

data class ZodiacSign(
    val sign: String,
    val icon: String
)
