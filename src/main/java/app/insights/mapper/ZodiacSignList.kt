package app.insights.mapper

/**
 * The user's sun, moon and ascendant signs, each with its icon.
 */
data class ZodiacSignList(
    val sun: ZodiacSign,
    val moon: ZodiacSign,
    val ascendant: ZodiacSign
)
