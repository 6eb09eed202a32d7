/*
 * Closed set of coupon actions, each object carrying its reported actionName string.
 */
package analytics3

sealed class CouponAction(val actionName: String) {
    object ApplyCoupon : CouponAction("apply_coupon")
    object RemoveCoupon : CouponAction("remove_coupon")
    object Proceed : CouponAction("proceed")
    object Back : CouponAction("back")
}
