/*
 * Nullable CTA colors: a gradient list of color strings plus border and text codes.
 */
package app.home.model

data class PremiumCtaConfig(
    val gradient: List<String>?,
    val borderColorCode: String?,
    val textColorCode: String?
)
