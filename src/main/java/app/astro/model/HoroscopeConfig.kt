/*
 * Top-level style config for the horoscope screen, with one field per section plus the back button
 * colour; every field has a default, so HoroscopeConfig() needs no arguments.
 */
package app.astro.model

data class HoroscopeConfig(
    val headerSectionConfig: HeaderSectionConfig = HeaderSectionConfig(),
    val scoreSectionConfig: ScoreSectionConfig = ScoreSectionConfig(),
    val aboutHoroscopeSectionConfig: AboutHoroscopeSectionConfig = AboutHoroscopeSectionConfig(),
    val horoscopeSectionConfig: HoroscopeSectionConfig = HoroscopeSectionConfig(),
    val tipOfTheDaySectionConfig: TipOfTheDaySectionConfig = TipOfTheDaySectionConfig(),
    val yesAndNosSection: RecommendationSection = RecommendationSection(),
    val footerSectionConfig: FooterSectionConfig = FooterSectionConfig(),
    val backButtonColorCode: String = "#E4E4E4"
)
