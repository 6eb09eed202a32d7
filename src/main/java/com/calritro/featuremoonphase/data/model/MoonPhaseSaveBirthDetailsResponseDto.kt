/*
 * Models the save reply: status, user data, reason, and error code and type, as Gson reads them.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a reply missing keys still parses.
 */
@Keep
data class MoonPhaseSaveBirthDetailsResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("data") val data: MoonPhaseUserDto? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("error_type") val errorType: String? = null
)
