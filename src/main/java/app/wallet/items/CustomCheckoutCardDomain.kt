/*
 * Pairs a CustomConfigDomain with a global-list index and a priority, without defaults.
 */
package app.wallet.items

data class CustomCheckoutCardDomain(
    val itemIndexInGlobalList: Int,
    val customConfig: CustomConfigDomain,
    val priority: Int
)
