/*
 * Gson-mapped reply holding nullable "message" and "status" strings, each defaulting to empty.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlockUnblockTeldetraResponse(
    @SerializedName("message") val message: String? = "",
    @SerializedName("status") val status: String? = ""
)
