/*
 * Gson serializes this request body for sending an OTP, with an optional list of login methods.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendOtpRequestDto(
   @SerializedName("availableLoginMethods") val availableLoginMethods: List<String>? = null
)
