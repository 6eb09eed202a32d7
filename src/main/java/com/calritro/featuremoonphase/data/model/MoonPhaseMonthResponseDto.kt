/*
 * Wraps the month data with a status string and optional reason and error fields, all nullable and
 * null by default, so any of them may be absent.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MoonPhaseMonthResponseDto(

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("data")
    val data: MoonPhaseMonthDataDto? = null,

    @SerializedName("reason")
    val reason: String? = null,

    @SerializedName("error_code")
    val errorCode: String? = null,

    @SerializedName("error_type")
    val errorType: String? = null
)
