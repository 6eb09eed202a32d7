package app.home.model

/**
 * Colour codes are always required strings; the four style fields may be null.
 */
data class CardConfig(
    val cardBackground: ScreenActions?,
    val cardBorder: ScreenActions?,
    val badgeBackground: ScreenActions?,
    val tagBackground: ScreenActions?,
    val starIconTintColorCode: String,
    val ratingForegroundColorCode: String,
    val tagForegroundColorCode: String
)
