/*
 * Turns an outgoing MqttCommands into the MqttMessageDto sent over MQTT, always with type
 * "command", client type "user" and compatibility version "v1". The caller supplies the user and
 * consultant ids. App and business ids come from AppConstants, and the app version comes from
 * stored preferences.
 */
package app.teldetra.model

import com.calritro.controller.AppController
import com.calritro.data.model.MqttMessageDto
import com.calritro.data.model.MqttMetadataDto
import com.calritro.data.model.MqttPayloadDto
import com.calritro.utils.AppConstants

/**
 * Converts [MqttCommands] to [MqttMessageDto].
 */
fun MqttCommands.toMqttMessageDto(
    userId: Long,
    consultantId: Long,
    teldetraId: Long
): MqttMessageDto {
    // Ids of 1 or less become null, so the default messageId of -1 sends no id while 42 is sent as
    // 42. Blank text and blank client ids also become null. The two deletion flags are set only
    // for DELETE_MESSAGE.
    return MqttMessageDto(
        id = messageId.takeIf { it > 1 },
        timestamp = teldetraId,
        senderId = senderId,
        chatId = chatId,
        type = "command",
        payload = MqttPayloadDto(
            id = messageId.takeIf { it > 1 },
            commandType = commandType.value,
            text = message.ifBlank { null },
            deletedForUser = if (commandType == MqttCommandType.DELETE_MESSAGE) deletedForUser else null,
            deletedForConsultant = if (commandType == MqttCommandType.DELETE_MESSAGE) deletedForConsultant else null,
            clientGeneratedId = clientGeneratedMessageId.ifBlank { null }
        ),
        metadata = MqttMetadataDto(
            clientSentAt = System.currentTimeMillis(),
            clientType = "user",
            consultantId = consultantId,
            userId = userId,
            appId = AppConstants.APP_ID.toString(),
            businessId = AppConstants.BUSINESS_ID.toString(),
            appVersion = AppController.preferences.getString("app_version", ""),
            isConsultant = false
        ),
        mqttCompatibilityVersion = "v1"
    )
}
