/*
 * Gson maps a login-detail reply into these classes: an outer status and reason wrapper around a
 * DataDto of optional text fields and a pic string. Keys missing from the JSON keep the
 * constructor defaults.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginDetailResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("reason") val reason: String = "",
    @SerializedName("data") val data: LoginDetailResponseDto.DataDto? = null
) {

    @Keep
    data class DataDto(
        @SerializedName("topText") val topText: String? = null,
        @SerializedName("rightText0") val rightText0: String? = null,
        @SerializedName("rightText1") val rightText1: String? = null,
        @SerializedName("centerText0") val centerText0: String? = null,
        @SerializedName("centerText1") val centerText1: String? = null,
        @SerializedName("leftText0") val leftText0: String? = null,
        @SerializedName("leftText1") val leftText1: String? = null,
        @SerializedName("pic") val pic: String? = null
    )
}
