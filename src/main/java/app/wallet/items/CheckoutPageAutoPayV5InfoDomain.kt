/*
 * Carries a single flag, false by default, for showing AutoPay V5 info.
 */
package app.wallet.items

data class CheckoutPageAutoPayV5InfoDomain(
    val isToShowAutoPayV5Info: Boolean = false
)
