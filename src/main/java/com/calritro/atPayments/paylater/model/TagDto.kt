/*
 * Carries a tag's text, colours and image, read by Gson from the JSON keys given in each
 * SerializedName annotation.
 */
package com.calritro.atPayments.paylater.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TagDto(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("backgroundColor")
    val backgroundColor: String? = null,
    @SerializedName("textColor")
    val textColor: String? = null,
    @SerializedName("image")
    val image: String? = ""
)
