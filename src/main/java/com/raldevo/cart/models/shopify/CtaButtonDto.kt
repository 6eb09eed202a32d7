/*
 * Gson-mapped call-to-action button; each field defaults to null, so absent JSON keys leave it
 * null.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CtaButtonDto(
    @SerializedName("style")
    val style: cStyleDto? = null,

    @SerializedName("action")
    val action: String? = null,

    @SerializedName("text")
    val text: String? = null
)
