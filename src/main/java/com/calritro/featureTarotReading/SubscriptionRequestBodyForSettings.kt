/*
 * Wraps a single subscription SKU type string as a request body.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep

@Keep
data class SubscriptionRequestBodyForSettings(
    val subscriptionSkuType: String
)
