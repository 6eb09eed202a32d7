package app.recharge.domain

/**
 * Domain model for recurring payment v4 in between chat info
 */
data class RecurringPaymentV4InBetweenChatDomain(
    val heading1: String = "",
    val heading2: String = "",
    val cta: String = "",
)
