package app.teldetra.model

/**
 * Because gifts holds Any, equality depends on each element's own equals.
 */
data class TeldetraGift(
    val gifts: List<Any>,
    val status: String
)
