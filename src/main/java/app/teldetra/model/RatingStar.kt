package app.teldetra.model

/**
 * One bucket of the rating breakdown: the share of ratings with this many stars, and their count.
 */
data class RatingStar(
    val percent: Double = 0.0,
    val total: Int = 0
)
