/*
 * One checkout row as a key and value pair plus metadata; every property has a default.
 */
package app.recharge.domain

data class RechargeCheckoutItemDomain(
    val keyName: String = "",
    val keyValue: String = "",
    val metadata: RechargeCheckoutItemMetaDomain = RechargeCheckoutItemMetaDomain(),
    val animationState: AnimationState = AnimationState.STABLE
)
