/*
 * Closed set of recharge-screen actions, each a singleton holding a fixed actionName string; a
 * when over RechargeAction can be exhaustive without an else branch.
 */
package analytics3

sealed class RechargeAction(val actionName: String) {
    object BillBreakdown : RechargeAction("bill_breakdown")
    object CurrencyChange : RechargeAction("currency_change")
    object Proceed : RechargeAction("proceed")
    object RechargeNow : RechargeAction("recharge_now")
    object PaymentMethodChange : RechargeAction("payment_method_change")
    object UpsellAmount : RechargeAction("upsell_amount")
    object AmountSelection : RechargeAction("amount_selection")
    object Back : RechargeAction("back")
}
