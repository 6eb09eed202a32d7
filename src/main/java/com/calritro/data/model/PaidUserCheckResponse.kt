/*
 * Gson reads an isPaidUser flag and a status string into this class, which default to false and
 * empty.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaidUserCheckResponse(
    @SerializedName("isPaidUser")
    val isPaidUser: Boolean? = false,
    @SerializedName("status")
    val status: String? = ""
)
