/*
 * Wraps the optional amsScreenConfig object found under the data key of a home config response.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
@Suppress("unused")
data class HomeConfigDataDto(
    @SerializedName("amsScreenConfig") val amsScreenConfig: AmsScreenConfigDto? = null
)
