/*
 * Pairs the checkout data with the status string returned alongside it.
 */
package com.calritro.featureTarotReading

data class CheckoutResponse(
    val data: CheckoutData,
    val status: String
)
