/*
 * Splits recommendations into a positive and a negative group.
 */
package app.insights.mapper

data class Recommendations(
    val positive: RecommendationGroup,
    val negative: RecommendationGroup
)
