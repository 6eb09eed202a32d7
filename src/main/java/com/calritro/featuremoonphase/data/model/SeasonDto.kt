/*
 * Gson model pairing a planet with a house, both nullable strings that default to null.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SeasonDto(
    @SerializedName("planet") val planet: String? = null,
    @SerializedName("house") val house: String? = null,
)
