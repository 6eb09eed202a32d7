/*
 * Holds two nullable settings that Gson fills by their JSON names: a hide flag that defaults to
 * false and a seconds count that defaults to 0.
 */
package com.calritro.chatModule.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class HidePaidChatTimerConfig(
    @SerializedName("isToHidePaidChatTimer")
    val isToHidePaidChatTimer: Boolean? = false,
    @SerializedName("showTimerBeforeEndInSeconds")
    val showTimerBeforeEndInSeconds: Int? = 0
)
