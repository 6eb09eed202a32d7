package app.teldetra.model

import java.io.Serializable

// Next availability times and the visibility flags for chat, call and video.
data class TeldetraAvailability(
    val nextAvailable: String,
    val nextChat: String,
    val nextCall: String,
    val nextVideoCall: String,
    val visibleForChatLocal: Boolean,
    val visibleForChatLocalExtra: Boolean,
    val visibleForForeignOnly: Boolean,
    val visibleForVideo: Boolean
) : Serializable
