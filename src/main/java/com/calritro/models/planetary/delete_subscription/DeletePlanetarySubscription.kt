/*
 * Wraps the one status string of a JSON reply, which stays empty when the key is missing.
 */
package com.calritro.models.planetary.delete_subscription

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class DeletePlanetarySubscription(
    @SerializedName("status")
    val status: String = ""
):Serializable
