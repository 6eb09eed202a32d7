/*
 * Immutable fee record pairing actual and discounted amounts, and their in-currency variants, with
 * display strings and a nested evasion record.
 */
package app.recharge.domain

data class FeeDomain(
    val actualAmount: Double = 0.0,
    val keyName: String = "",
    val description: String = "",
    val currencySymbol: String = "",
    val additionalMessage: String = "",
    val feeType: String = "",
    val version: Int = 0,
    val discountedAmount: Double = 0.0,
    val actualAmountInCurrency: Double = 0.0,
    val infoClosingButton: String = "",
    val discountedAmountInCurrency: Double = 0.0,
    val isDiscountOnFee: Boolean = false,
    val evadeFee: EvadeFeeDomain = EvadeFeeDomain()
)
