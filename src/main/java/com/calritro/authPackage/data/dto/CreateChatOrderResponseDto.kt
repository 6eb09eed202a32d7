package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The reply to creating a chat order from the offer screen. Both fields are nullable.
 */
@Keep
data class CreateChatOrderResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("reason")
    val reason: String? = null
)
