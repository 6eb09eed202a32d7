/*
 * One score category's id, score color, arc gradient and solid arc color.
 */
package app.astro.model

/**
 * There are no defaults. toScoreSectionItem fills in 0 and empty strings.
 */
data class ScoreSectionItem(
    val id: Int,
    val scoreColorCode: String,
    val arcGradient: ArcGradient,
    val arcSolid: String
)
