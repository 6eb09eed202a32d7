/*
 * Describes the top-level verification response for Gson, holding status text, display flags and
 * the nested data object, which stays null when the JSON has no data key.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave redirectionV2 and liveEvent at 1 and both flags false.
 */
@Keep
data class VerifyPhoneNumberTruCallerResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("redirectionV2") val redirectionV2: Int = 1,
    @SerializedName("isToShowPip") val isToShowPip: Boolean = false,
    @SerializedName("liveEvent") val liveEvent: Int = 1,
    @SerializedName("isToShowPoScreen") val isToShowPoScreen: Boolean = false,
    @SerializedName("data") val data: VerifyPhoneNumberTruCallerDataDto? = null
)
