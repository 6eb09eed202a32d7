/*
 * Immutable holder pairing four optional style values with three required color-code strings for a
 * card.
 */
package app.home.model

data class CardConfig(
    val cardBackground: Style?,
    val cardBorder: Style?,
    val badgeBackground: Style?,
    val tagBackground: Style?,
    val starIconTintColorCode: String,
    val ratingForegroundColorCode: String,
    val tagForegroundColorCode: String
)
