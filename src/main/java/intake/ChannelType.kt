package intake

/**
 * The heading and the line below it that one step of the compatibility intake form shows.
 */
data class ChannelType(
    val title: String,
    val description: String
)
