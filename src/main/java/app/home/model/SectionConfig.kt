/*
 * Groups optional style settings for a section, its text, icon and card config.
 */
package app.home.model

data class SectionConfig(
    val sectionBackground: Style?,
    val sectionBorder: Style?,
    val titleForeground: Style?,
    val viewAllForeground: Style?,
    val subtitleForeground: Style?,
    val iconBackground: Style?,
    val cardConfig: CardConfig?
)
