/*
 * Defaults give a hidden failure message with empty text.
 */
package app.recharge.domain

data class CouponFailInfoDomain(
    val shouldShowFailureCouponMessage: Boolean = false,
    val failureCouponMessage: String = ""
)
