/*
 * Same two millisecond defaults as ChatEndDomain: 120000 ms duration, 5000 ms interval.
 */
package app.domain

data class CompletePaymentDomain(
    val durationInMs: Int = 120000,
    val intervalInMs: Int = 5000
)
