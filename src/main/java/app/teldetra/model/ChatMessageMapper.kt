/*
 * Builds a ChatMessage from an incoming MqttMessage by copying its top-level fields, payload and
 * metadata into a new instance. Two fields depend on the type string, compared without regard to
 * case, and one is parsed from text with a zero fallback. The rest are copied as they stand.
 */
package app.teldetra.model

import com.calritro.models.ChatMessage

/**
 * Converts [MqttMessage] to [ChatMessage].
 */
fun MqttMessage.toChatMessage(): ChatMessage {
    return ChatMessage().apply {
        localId          = this@toChatMessage.id
        body             = this@toChatMessage.clientGeneratedId
        setCreationTime(this@toChatMessage.timestamp)
        fromId           = this@toChatMessage.senderId
        setToId(this@toChatMessage.chatId)
        statusText       = this@toChatMessage.type
        // A type of "audio" in any case takes payload.mediaUrl. Every other type, such as "TEXT",
        // puts payload.text in this field.
        mediaUrl         = if (this@toChatMessage.type.equals("AUDIO", ignoreCase = true)) {
            this@toChatMessage.payload.mediaUrl
        } else {
            this@toChatMessage.payload.text
        }
        timestamp        = this@toChatMessage.payload.parentMessageId
        isForwarded      = this@toChatMessage.payload.isPaste
        // A "PRESCRIPTION" message (any case) is incoming whatever
        // metadata.isConsultant holds.
        setIncoming(this@toChatMessage.type.equals("PRESCRIPTION", ignoreCase = true) || this@toChatMessage.metadata.isConsultant)
        subType          = this@toChatMessage.payload.subType
        // The design string is parsed as a Long, so "1700" gives 1700 and a non-numeric value such
        // as "abc" gives 0.
        createdAt        = this@toChatMessage.payload.quickRechargeDesignParams.design.toLongOrNull() ?: 0L
        senderName       = this@toChatMessage.payload.parentMessage
        replyText        = this@toChatMessage.payload.parentMessageGeneratedId
        messageType      = this@toChatMessage.payload.parentMessageType
        seen             = this@toChatMessage.payload.isRead
        metaData         = this@toChatMessage.payload.messageMetaDataDto
        setKundliId(this@toChatMessage.payload.birthDetailId.toString())
    }
}
