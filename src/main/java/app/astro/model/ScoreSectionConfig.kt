/*
 * Styles the four score categories and their arc background, and is used whole by
 * toHoroscopeConfig when scoreSectionConfig is null.
 */
package app.astro.model

/**
 * Items carry ids 0 to 3, and toScoreSectionConfig repeats them as fallbacks. The with-alpha color
 * is the without-alpha color plus arcBackgroundAlpha, for example #F6F0FF + 24 = #F6F0FF24, so
 * change all three together.
 */
data class ScoreSectionConfig(
    val loveSection: ScoreSectionItem = ScoreSectionItem(0, "#F0A2E5", ArcGradient("#FFC5FA", "#FFF4FB"), "#FFC5FA"),
    val family: ScoreSectionItem = ScoreSectionItem(1, "#FDFDBE", ArcGradient("#FEFFB5", "#FFF9D9"), "#FEFFB5"),
    val career: ScoreSectionItem = ScoreSectionItem(2, "#C0F8FD", ArcGradient("#C7F6FF", "#ACFFF8"), "#C7F6FF"),
    val health: ScoreSectionItem = ScoreSectionItem(3, "#D0FFAF", ArcGradient("#DDFFCA", "#C6FF90"), "#DDFFCA"),
    val titleColorCode: String = "#F5F0FF",
    val arcBackgroundColorCodeWithAlpha: String = "#F6F0FF24",
    val arcBackgroundColorCodeWithoutAlpha: String = "#F6F0FF",
    val arcBackgroundAlpha: String = "24"
)
