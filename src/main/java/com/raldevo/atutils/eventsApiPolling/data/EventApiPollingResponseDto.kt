/*
 * Top-level Gson envelope of the event polling response: the list of event entries, an error
 * message and a nullable success flag.
 */
package com.raldevo.atutils.eventsApiPolling.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class EventApiPollingResponseDto(
    @SerializedName("data")
    val data: List<EventApiPollingResponseData>? = listOf(),
    @SerializedName("errorMessage")
    val errorMessage: String? = "",
    @SerializedName("success")
    val success: Boolean? = false
)
