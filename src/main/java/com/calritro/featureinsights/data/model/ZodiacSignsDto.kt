/*
 * Holds a user's sun sign, moon sign, ascendant and sun sign photo URL as mapped by Gson; every
 * field is nullable.
 */
package com.calritro.featureinsights.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ZodiacSignsDto(
    @SerializedName("sunSign")
    val sunSign: String? = null,
    @SerializedName("moonSign")
    val moonSign: String? = null,
    @SerializedName("ascendant")
    val ascendant: String? = null,
    @SerializedName("sunSignPhotoUrl")
    val sunSignPhotoUrl: String? = null,
)
