/*
 * Gson model of the paywall content JSON, with each key matching its property name.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallContentDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("features")
    val features: List<String>?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("headerImage")
    val headerImage: String?
)
