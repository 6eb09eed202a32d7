/*
 * Carries the top-level paywall response: an enabled flag, nested config and SKU objects, and an
 * untyped subscription value, each defaulting to null.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because subscription is Any?, Gson fills it with generic maps, lists or primitives.
 */
@Keep // Prevents R8 from removing the class
data class PaywallDataDto(
    @SerializedName("isPaywallEnabled")
    val isPaywallEnabled: Boolean? = null,
    @SerializedName("paywallConfig")
    val paywallConfig: PaywallConfigDto? = null,
    @SerializedName("sku")
    val sku: SkuDto? = null,
    @SerializedName("subscription")
    val subscription: Any? = null
)
