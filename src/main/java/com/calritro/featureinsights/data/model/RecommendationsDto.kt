/*
 * Splits recommendations into positive and negative groups; each stays null when its key is
 * missing.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecommendationsDto(
    @SerializedName("positive") val positive: RecommendationItemDto? = null,
    @SerializedName("negative") val negative: RecommendationItemDto? = null
)
