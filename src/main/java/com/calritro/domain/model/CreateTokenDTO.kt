/*
 * Gson response holding a status and a string payload, both empty strings when absent.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateTokenDTO(
    @SerializedName("status")
    val status: String?="",
    @SerializedName("data")
    val data: String?="",
)
