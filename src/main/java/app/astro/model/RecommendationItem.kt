package app.astro.model

/**
 * One side of the recommendations (things to do, or to avoid): a title and its items.
 */
data class RecommendationItem(
    val title: String,
    val items: List<String>
)
