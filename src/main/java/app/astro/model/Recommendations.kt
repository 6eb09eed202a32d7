/*
 * Pairs one positive and one negative RecommendationItem, both required.
 */
package app.astro.model

data class Recommendations(
    val positive: RecommendationItem,
    val negative: RecommendationItem
)
