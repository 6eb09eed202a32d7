package app.astro.model

/**
 * The tip of the day: a title and its message.
 */
data class TipOfDay(
    val title: String,
    val message: String
)
