/*
 * Carries one Gson-parsed value entry with display text, label, tag, description, a numeric value
 * and nested GST, style and pricing breakup objects.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an instance built without arguments has no data set.
 */
@Keep
data class ValueDto(
    @SerializedName("displayValue")
    val displayValue: String? = null,
    @SerializedName("gstInfo")
    val gstInfo: GstInfoDto? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("style")
    val style: StyleDto? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("pricingBreakup")
    val pricingBreakup: PricingBreakupDto? = null,
    @SerializedName("value")
    val value: Double? = null
)
