/*
 * Defaults give empty coupon details, success false and an empty message.
 */
package app.recharge.domain

data class CouponInfoDomain(
    val couponDetails: CouponDetailsDomain = CouponDetailsDomain(),
    val success: Boolean = false,
    val message: String = ""
)
