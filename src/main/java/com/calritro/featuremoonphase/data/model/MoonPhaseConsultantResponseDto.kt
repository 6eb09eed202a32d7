/*
 * Wraps a consultant reply for Gson: a status string and a data payload, each left null when its
 * JSON key is absent.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MoonPhaseConsultantResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("data")
    val data: MoonPhaseConsultantDataDto? = null,
)
