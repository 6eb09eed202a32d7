/*
 * One recommendation group: a title and its list of item strings, either possibly null.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecommendationItemDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("items") val items: List<String>? = null
)
