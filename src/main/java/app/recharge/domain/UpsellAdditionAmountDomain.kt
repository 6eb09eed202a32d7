/*
 * Both fields are required: the amount as a Double and as text.
 */
package app.recharge.domain

data class UpsellAdditionAmountDomain(
    val additionAmount : Double,
    val additionAmountString: String
)
