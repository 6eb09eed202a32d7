/*
 * Gson shape of the moon-phase week reply: a status, the data payload, and reason, error_code and
 * error_type fields.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a missing key yields null.
 */
@Keep
data class MoonPhaseWeekResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("data")
    val data: MoonPhaseWeekDataDto? = null,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("error_type")
    val errorType: String? = null,
)
