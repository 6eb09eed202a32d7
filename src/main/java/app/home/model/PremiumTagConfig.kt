/*
 * Nullable background, border and text color-code strings for a premium tag.
 */
package app.home.model

data class PremiumTagConfig(
    val backgroundColorCode: String?,
    val borderColorCode: String?,
    val textColorCode: String?
)
