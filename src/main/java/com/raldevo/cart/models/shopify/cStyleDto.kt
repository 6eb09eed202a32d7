/*
 * Holds background, text and border colour strings read from JSON by Gson.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each colour defaults to null.
 */
@Keep
data class cStyleDto(
    @SerializedName("backgroundColor")
    val backgroundColor: String? = null,
    @SerializedName("textColor")
    val textColor: String? = null,
    @SerializedName("borderColor")
    val borderColor: String? = null
)
