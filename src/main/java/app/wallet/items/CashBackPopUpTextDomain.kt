/*
 * Holds three cashback pop-up strings, each defaulting to empty when omitted.
 */
package app.wallet.items

data class CashBackPopUpTextDomain(
    val postApplied: String = "",
    val preApplied: String = "",
    val couponPrefix: String = ""
)
