/*
 * Natal placements as three nullable strings, rising, sun and moon, read from matching JSON keys.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NatalDto(
    @SerializedName("rising")
    val rising: String? = null,
    @SerializedName("sun")
    val sun: String? = null,
    @SerializedName("moon")
    val moon: String? = null,
)
