package compatibility

/**
 * One of the two people in a compatibility result; empty strings when missing.
 */
data class ResultUser(
    val name: String,
    val zodiac: String,
    val avatarUrl: String
)
