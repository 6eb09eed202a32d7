/*
 * Nullable text paired with a nullable color-code string for premium text.
 */
package app.home.model

data class PremiumTextConfig(
    val text: String?,
    val colorCode: String?
)
