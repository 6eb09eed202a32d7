/*
 * Gson-mapped chat state that holds block and mute flags for each side, a global block flag, a
 * reply permission flag, disable text, a pinned message and a status.
 */
package com.calritro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * chatId is the only non-nullable field and defaults to -1, so callers must test the Booleans for
 * null as well as false.
 */
@Keep
data class CheckBlockedOrNotChatDTO(
    @SerializedName("canTeldetraReplay") val canTeldetraReplay: Boolean? = false,
    @SerializedName("chatDisableText") val chatDisableText: String? = "",
    @SerializedName("isBlockedByConsultant") val isBlockedByConsultant: Boolean? = false,
    @SerializedName("isBlockedByUser") val isBlockedByUser: Boolean? = false,
    @SerializedName("isGlobalBlock") val isGlobalBlock: Boolean? = false,
    @SerializedName("isMuteByConsultant") val isMuteByConsultant: Boolean? = false,
    @SerializedName("isMuteByUser") val isMuteByUser: Boolean? = false,
    @SerializedName("pinnedMessage") val pinnedMessage: String? = "",
    @SerializedName("status") val status: String? = "",
    @SerializedName("chatId") val chatId: Long = -1
)
