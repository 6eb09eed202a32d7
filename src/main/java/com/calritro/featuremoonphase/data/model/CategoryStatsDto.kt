/*
 * Holds a category's key, name and list of stat entries as read by Gson from JSON; any missing
 * field stays null.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryStatsDto(
    @SerializedName("key") val key: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("stats") val stats: List<CategoryStatDto>? = null,
)
