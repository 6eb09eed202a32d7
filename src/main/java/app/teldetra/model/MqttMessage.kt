/*
 * Holds one incoming MQTT chat message, which toChatMessage turns into a ChatMessage.
 */
package app.teldetra.model

data class MqttMessage(
    val id: Long,
    val clientGeneratedId: String,
    val timestamp: Long,
    val senderId: Long,
    val chatId: Long,
    val type: String,
    val payload: MqttPayload,
    val metadata: MqttMetadata
)
