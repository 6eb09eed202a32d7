/*
 * Wraps a DataDto payload and a status string read from JSON.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserExperiments(
    @SerializedName("data") val `data`: DataDto,
    @SerializedName("status") val status: String
)
