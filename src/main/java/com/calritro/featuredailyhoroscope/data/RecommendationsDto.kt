/*
 * Pairs a positive and a negative RecommendationItemDto, which Gson reads from the positive and
 * negative JSON keys.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecommendationsDto(
    @SerializedName("positive") val positive: RecommendationItemDto,
    @SerializedName("negative") val negative: RecommendationItemDto
)
