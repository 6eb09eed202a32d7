/*
 * Gson model of one polled event, holding its id, user id, name, type and tool. It carries
 * creation time as a Long and a separate timestamp as a String, with extra details in a nested
 * EventMetadataDTO. Every field is nullable, so callers must handle missing JSON keys.
 */
package com.raldevo.atutils.eventsApiPolling.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class EventApiPollingResponseData(
    @SerializedName("creationTime")
    val creationTime: Long? = 0L,
    @SerializedName("eventMetadataDTO")
    val eventMetadataDTO: EventMetadataDTO? = EventMetadataDTO(),
    @SerializedName("eventName")
    val eventName: String? = "",
    @SerializedName("eventType")
    val eventType: String? = "",
    @SerializedName("eventTool")
    val eventTool: String? = "",
    @SerializedName("id")
    val id: Int?=0,
    @SerializedName("timestamp")
    val timestamp: String? = "",
    @SerializedName("userId")
    val userId: Int? = 0
)
