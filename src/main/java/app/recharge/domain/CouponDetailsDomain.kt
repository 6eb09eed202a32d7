package app.recharge.domain

/**
 * Domain model for coupon details
 */
data class CouponDetailsDomain(
    val isToGiveCoupon: Boolean = false,
    val maxCashback: Double = 0.0,
    val cashbackAmount: Double = 0.0,
    val discount: Double = 0.0,
    val id: Long = 0L,
    val type: String = "",
    val couponCode: String = "",
)
