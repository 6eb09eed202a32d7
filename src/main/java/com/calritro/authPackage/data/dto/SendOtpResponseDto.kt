/*
 * Gson maps the OTP-send reply here. All four fields are nullable strings, so callers must handle
 * any of them being null.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendOtpResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("vendor") val vendor: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("reason") val reason: String? = null,
)
