/*
 * Footer styling: a section type plus title, date and button colours, all defaulted.
 */
package app.astro.model

data class FooterSectionConfig(
    val sectionType: String = "dailyCompatibility",
    val titleColorCode: String = "#FFECB9",
    val dateColorCode: String = "#FFFFFF",
    val ctaButtonTitleColorCode: String = "#FFECB9"
)
