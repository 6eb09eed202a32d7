/*
 * Holds a status string and the list of banner items it carries.
 */
package app.rituals

data class RitualsBanner(
    val `data`: List<RitualsBannerItem>,
    val status: String
)
