/*
 * Gson-mapped response holding a status string, a nullable boolean value and a reason text.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, a no-argument constructor exists, so JSON keys that are
 * absent keep these defaults.
 */
@Keep
data class StaticValuesResponseDto(
    @SerializedName("status") val status: String? = null,
    @SerializedName("value") val value: Boolean? = null,
    @SerializedName("reason") val reason: String = ""
)
