/*
 * Holds the badge colors, yes and no icons and body color for the recommendation section.
 */
package app.astro.model

/**
 * These defaults repeat the fallbacks in toRecommendationSection, so a change to one needs the
 * same change in the other.
 */
data class RecommendationSection(
    val topBadgeBackgroundColorCode: String = "#481768",
    val topBadgeTitleColorCode: String = "#FFFFFF",
    val yesIcon: String = "https://images.example/images/fb17a940-6c65-45ba-88a8-f7a6e81eb5d1.png",
    val noIcon: String = "https://images.example/images/004701ea-29cc-4dfb-8784-5a39d9380631.png",
    val bodyColorCode: String = "#FFFFFF"
)
