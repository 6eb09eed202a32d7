/*
 * Models the top-level OTP verification reply: status and reason strings, integer codes, display
 * flags and the nested VerifyOtpWithTokenDataDto under the data key.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * removeNameDobInIntake and isFirstLogin default to true, and redirectionV2 and liveEvent to 1, so
 * a reply lacking them reads as those values.
 */
@Keep
data class VerifyOtpWithTokenResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("redirectionV2") val redirectionV2: Int = 1,
    @SerializedName("directPoDesignNumber") val directPoDesignNumber: Int? = null,
    @SerializedName("isToShowPip") val isToShowPip: Boolean = false,
    @SerializedName("liveEvent") val liveEvent: Int = 1,
    @SerializedName("isRegistered") val isRegistered: Boolean = false,
    @SerializedName("poChatPopUpImage") val poChatPopUpImage: String? = null,
    @SerializedName("removeNameDobInIntake") val removeNameDobInIntake: Boolean = true,
    @SerializedName("isToShowPoScreen") val isToShowPoScreen: Boolean = false,
    @SerializedName("isFirstLogin") val isFirstLogin: Boolean = true,
    @SerializedName("data") val data: VerifyOtpWithTokenDataDto? = null
)
