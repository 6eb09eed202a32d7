package com.calritro.utils

/**
 * Set when a payment changed the saved payment methods, so the screens that list them reload
 * once they are shown again.
 */
object PaymentMethodsRefresher {
    @Volatile
    var refreshRequired: Boolean = false
}
