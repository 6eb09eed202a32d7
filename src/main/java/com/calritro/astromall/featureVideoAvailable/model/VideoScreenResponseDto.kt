/*
 * Outer envelope Gson maps the video screen response into: a data payload plus status text and
 * numeric code, each nullable.
 */
package com.calritro.astromall.featureVideoAvailable.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VideoScreenResponseDto(
    @SerializedName("data")
    val data: VideoScreenConfigDto? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("statusCode")
    val statusCode: Long? = null
)
