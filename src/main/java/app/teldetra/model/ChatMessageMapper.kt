package app.teldetra.model

import com.calritro.models.ChatMessage

/**
 * Converts [MqttMessage] to [ChatMessage].
 */
fun MqttMessage.toChatMessage(): ChatMessage {
    // Each value is read through this@toChatMessage so it comes from the MqttMessage, not from the
    // ChatMessage being filled.
    return ChatMessage().apply {
        localId          = this@toChatMessage.id
        body             = this@toChatMessage.clientGeneratedId
        serverTimestamp  = this@toChatMessage.timestamp
        senderUserId     = this@toChatMessage.senderId
        receiverUserId   = this@toChatMessage.chatId
        status           = this@toChatMessage.type
        // The "AUDIO" check ignores case; for any other type the payload text goes into mediaUrl.
        mediaUrl         = if (this@toChatMessage.type.equals("AUDIO", ignoreCase = true)) {
            this@toChatMessage.payload.mediaUrl
        } else {
            this@toChatMessage.payload.text
        }
        timestamp        = this@toChatMessage.payload.parentMessageId
        extras           = this@toChatMessage.payload.extras
        // A "PRESCRIPTION" message (any case) sets isFromUser to true whatever
        // metadata.isConsultant holds.
        isFromUser       = this@toChatMessage.type.equals("PRESCRIPTION", ignoreCase = true) || this@toChatMessage.metadata.isConsultant
        consultantId     = this@toChatMessage.payload.subType
        createdAt        = this@toChatMessage.payload.quickRechargeDesignParams.value
        senderName       = this@toChatMessage.payload.parentMessage
        clientGeneratedId = this@toChatMessage.payload.parentMessageGeneratedId
        messageType      = this@toChatMessage.payload.parentMessageType
        isRead           = this@toChatMessage.payload.isRead
        energyDataJson   = this@toChatMessage.payload.messageMetaDataDto
        requestId        = this@toChatMessage.payload.birthDetailId.toString()
    }
}
