/*
 * Holds the status and message strings of a JSON reply, each left empty when its key is missing.
 */
package com.calritro.models.planetary.delete_notification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class DeleteNotification(
    @SerializedName("status")
    val status: String = "",

    @SerializedName("message")
    val message: String = ""
):Serializable
