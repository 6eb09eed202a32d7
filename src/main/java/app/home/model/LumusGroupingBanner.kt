/*
 * Bundles groups, banners, quick suggestion strings, display flags and optional group configs into
 * one immutable value; spell, tarot and horoscope positions are lists, while the other three
 * positions are single Long values.
 */
package app.home.model

data class LumusGroupingBanner(
    val groups: List<app.home.model.Group>,
    val banners: List<app.home.model.Banner>,
    val spellPosition: List<Long>,
    val tarotPosition: List<Long>,
    val horoscopePosition: List<Long>,
    val connectAgainPosition: Long,
    val quickSuggestions: List<String>,
    val showTrendingPremium: Boolean,
    val showAiPoweredInLumus: Boolean,
    val callConsultantsGroupConfig: app.home.model.GroupConfig?,
    val spellProductListConfig: app.home.model.GroupConfig?,
    val spellProductListPosition: Long,
    val callConsultantsGroupPosition: Long
)
