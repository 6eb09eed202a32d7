/*
 * Carries the status and message strings read from an API reply.
 */
package com.calritro.featurechatexitpopup

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Keep guards this reflectively filled class from code shrinking.
 */
@StabilityInferred(parameters = 0)
@Keep
data class CommonApiResponseModel(
    @SerializedName(value = "status") val status: String,
    @SerializedName(value = "message") val message: String
)
