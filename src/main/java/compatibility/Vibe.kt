package compatibility

/**
 * The "vibe" of a compatibility result: its title, headline and description; empty when missing.
 */
data class Vibe(
    val title: String,
    val headline: String,
    val description: String
)
