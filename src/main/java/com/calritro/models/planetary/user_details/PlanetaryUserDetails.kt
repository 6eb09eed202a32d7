/*
 * Pairs a status string with a nullable Data record that callers must check for null.
 */
package com.calritro.models.planetary.user_details

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlanetaryUserDetails(
    @SerializedName("data") val data: Data?,
    @SerializedName("status") val status: String = ""
)
