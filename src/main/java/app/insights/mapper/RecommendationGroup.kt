package app.insights.mapper

/**
 * One side of the day's recommendations (positive or negative): a title and its items.
 */
data class RecommendationGroup(
    val title: String,
    val items: List<String>
)
