/*
 * Gson-mapped waitlist details: "allowed" fills isAllowedToJoin, maxWaitlistSize falls back to 1,
 * and tokens to an empty WaitlistDTO list when their keys are absent.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckWaitlistData(
    @SerializedName("allowed")
    val isAllowedToJoin: Boolean? = false,

    @SerializedName("maxWaitlistSize")
    val maxWaitlistSize: Int? = 1,

    @SerializedName("tokens")
    val tokens: List<WaitlistDTO>? = listOf(),
)
