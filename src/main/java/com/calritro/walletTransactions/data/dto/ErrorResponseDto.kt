/*
 * Gson model holding the server's error reason, which may be null.
 */
package com.calritro.walletTransactions.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ErrorResponseDto(
    @SerializedName("reason")
    val reason: String?
)
