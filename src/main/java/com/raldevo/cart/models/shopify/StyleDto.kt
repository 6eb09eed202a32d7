/*
 * Two colour values from JSON, for background and border, kept as raw strings; either may be null.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StyleDto(
    @SerializedName("backgroundColor")
    val backgroundColor: String? = null,
    @SerializedName("borderColor")
    val borderColor: String? = null
)
