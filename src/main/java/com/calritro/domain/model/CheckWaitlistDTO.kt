/*
 * Gson-mapped waitlist check result: a status, a "reason" key read into failReason, and optional
 * CheckWaitlistData that stays null when absent.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckWaitlistDTO(
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("reason")
    val failReason: String? = "",
    @SerializedName("data")
    val data: CheckWaitlistData? = null,
)
