/*
 * Groups the chat-end and payment polling windows; each defaults to 120000 ms duration, 5000 ms
 * interval.
 */
package com.raldevo.models.EventsApiPolling

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TriggerSets(
    @SerializedName("chatEnd")
    val chatEnd: ChatEnd? = ChatEnd(),
    @SerializedName("completePayment")
    val completePayment: CompletePayment? = CompletePayment()
)
