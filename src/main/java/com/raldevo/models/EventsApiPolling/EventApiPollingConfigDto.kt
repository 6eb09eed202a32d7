/*
 * Polling config with a 30000 ms moderate interval, an enable flag defaulting to true, and default
 * trigger sets.
 */
package com.raldevo.models.EventsApiPolling

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EventApiPollingConfigDto(
    @SerializedName("moderatePollingIntervalInMs")
    val moderatePollingIntervalInMs: Long? = 30000L,
    @SerializedName("shouldDoApiPolling")
    val shouldDoApiPolling: Boolean? = true,
    @SerializedName("triggerSets")
    val triggerSets: TriggerSets? = TriggerSets()
)
