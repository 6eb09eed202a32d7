/*
 * Holds paywall copy, header image, feature list and variation number as Gson reads them from
 * JSON, leaving each field null when absent.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaywallContentDto(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("features")
    val features: List<FeatureDto?>? = null,
    @SerializedName("headerImage")
    val headerImage: String? = null,
    @SerializedName("headerName")
    val headerName: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("variation")
    val variation: Int? = null
)
