/*
 * Holds a status and a message string, each mapped by Gson to its annotated JSON key.
 */
package com.calritro.models.planetary.notification_status

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationStatusChange(
    @SerializedName("status") val status: String = "",
    @SerializedName("message") val message: String = ""
)
