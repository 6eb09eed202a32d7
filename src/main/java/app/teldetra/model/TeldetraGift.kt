package app.teldetra.model

/**
 * Equality compares the gifts and the status.
 */
data class TeldetraGift(
    val gifts: List<Gift>,
    val status: String
)
