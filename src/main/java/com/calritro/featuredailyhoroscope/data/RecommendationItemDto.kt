/*
 * Gson fills a titled list of recommendation strings from the title and items keys.
 */
package com.calritro.featuredailyhoroscope.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecommendationItemDto(
    @SerializedName("title") val title: String,
    @SerializedName("items") val items: List<String>
)
