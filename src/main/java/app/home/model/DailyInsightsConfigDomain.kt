/*
 * Immutable holder of daily insights flags, a SKU type string and an integer variation.
 */
package app.home.model

data class DailyInsightsConfigDomain(
    val insightsTabVisible: Boolean,
    val isActive: Boolean,
    val skuType: String,
    val isDailyInsightsActive: Boolean,
    val variation: Int
)
