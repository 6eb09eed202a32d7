/*
 * Mid and end colour strings for an arc gradient, both defaulted.
 */
package app.astro.model

data class ArcGradient(
    val mid: String = "#FFC5FA",
    val end: String = "#FFF4FB"
)
