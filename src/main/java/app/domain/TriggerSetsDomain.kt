/*
 * Bundles chat-end and complete-payment settings; only the payment entry may be null.
 */
package app.domain

data class TriggerSetsDomain(
    val chatEnd: ChatEndDomain = ChatEndDomain(),
    val completePayment: CompletePaymentDomain? = CompletePaymentDomain()
)
