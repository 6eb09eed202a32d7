package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The reply to filling a chat intake form; data carries the id of the saved form.
 */
@Keep
data class CallIntakeFormResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("data")
    val data: CallIntakeFormDataDto? = null
)
