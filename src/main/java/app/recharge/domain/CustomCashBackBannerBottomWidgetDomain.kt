/*
 * Four display strings for a cashback banner widget, all defaulting to empty.
 */
package app.recharge.domain

data class CustomCashBackBannerBottomWidgetDomain(
    val cta: String="",
    val offerName: String="",
    val titleText: String="",
    val discountText: String=""
)
