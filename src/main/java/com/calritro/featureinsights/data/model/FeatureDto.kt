/*
 * Gson form of a feature. Unlike Feature, every field is nullable, so a missing key parses to
 * null.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeatureDto(
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("title") val title: String? = null
)
