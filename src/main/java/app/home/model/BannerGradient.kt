package app.home.model

/**
 * The two ends of a banner's call-to-action gradient, as colour codes.
 */
data class BannerGradient(
    val start: String,
    val end: String
)
