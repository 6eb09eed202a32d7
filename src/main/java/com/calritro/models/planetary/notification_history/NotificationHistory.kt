/*
 * Top-level reply holding a status string and a Data payload, either of which is null when its key
 * is missing.
 */
package com.calritro.models.planetary.notification_history

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationHistory(
    @SerializedName("data")
    val data: Data?,
    @SerializedName("status")
    val status: String?
)
