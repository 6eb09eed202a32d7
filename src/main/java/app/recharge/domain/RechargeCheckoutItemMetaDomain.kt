package app.recharge.domain

/**
 * Per-row details for a checkout item; empty strings and false stand for absent values.
 */
data class RechargeCheckoutItemMetaDomain(
    val isToShowInfoIcon: Boolean = false,
    val additionalMessage: String = "",
    val itemType: String = "",
    val description: String = "",
    val infoClosingButton: String = ""
)
