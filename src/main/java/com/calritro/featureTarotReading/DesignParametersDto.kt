/*
 * Gson-mapped design settings holding an optional checkout nudge string.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DesignParametersDto(
    @SerializedName("checkoutNudge")
    val checkoutNudge: String?
)
