/*
 * Sender details of a message. isConsultant defaults to true, which makes mapped messages
 * incoming.
 */
package app.teldetra.model

data class MqttMetadata(
    val clientSentAt: Long = 0,
    val clientType: String = "",
    val isConsultant: Boolean = true
)
