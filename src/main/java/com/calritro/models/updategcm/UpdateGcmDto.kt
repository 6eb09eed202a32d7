/*
 * Top-level Gson model that pairs a status string with an UpdateGcmData payload; if the data key
 * is missing, the field keeps a fresh default UpdateGcmData.
 */
package com.calritro.models.updategcm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateGcmDto(
    @SerializedName("data")
    val data: UpdateGcmData? = UpdateGcmData(),
    @SerializedName("status")
    val status: String? = ""
)
