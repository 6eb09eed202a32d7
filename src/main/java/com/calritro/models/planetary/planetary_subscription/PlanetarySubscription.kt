/*
 * Wraps one status string, bound to the JSON key of the same name.
 */
package com.calritro.models.planetary.planetary_subscription

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlanetarySubscription(
    @SerializedName("status") val status: String = ""
)
