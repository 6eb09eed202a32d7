/*
 * Gson envelope holding a list of places under the "data" key.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An absent key leaves data null.
 */
@Keep
data class PlaceSearchResponseDto(
    @SerializedName("data") val data: List<PlaceDto>? = null,
)
