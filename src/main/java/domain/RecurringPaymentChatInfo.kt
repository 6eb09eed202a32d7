package domain

/**
 * The recurring-payment card shown during a chat: its button text and its two heading lines.
 */
data class RecurringPaymentChatInfo(
    val cta: String,
    val heading1: String,
    val heading2: String
)
