package app.recharge.domain

/**
 * Domain model for coupon card display
 */
data class CouponCardDomain(
    val heading: String = "",
    val body: String = "",
    val subheading: String = "",
    val additionalDiscountText: String = "",
)
