/*
 * Converts incoming MQTT DTOs into model objects, replacing each null field with a fixed default,
 * and builds an outgoing DTO from a chat message. Incoming data goes from toMessage into toPayload
 * and toMetadata, and then into toQuickRechargeParams. toChatMessage reads only the id and the
 * payload's command fields. The outgoing path also reads app constants and shared preferences each
 * time it runs.
 */
package zentarix

import app.teldetra.model.MqttCommandType
import app.teldetra.model.MqttCommands
import app.teldetra.model.MqttMessage
import app.teldetra.model.MqttMetadata
import app.teldetra.model.MqttPayload
import app.teldetra.model.QuickRechargeDesignParams
import com.calritro.controller.AppController
import com.calritro.data.model.MqttMessageDto
import com.calritro.data.model.MqttMetadataDto
import com.calritro.data.model.MqttPayloadDto
import com.calritro.data.model.MqttQuickRechargeDesignParams
import com.calritro.models.ChatMessage
import com.calritro.utils.AppConstants

/**
 * If the payload is null, the result has an empty status and client id, zero remaining time and no
 * toast. A null id becomes -1.
 */
fun MqttMessageDto.toChatMessage(): MqttCommands {
    // The value is lowercased before lookup, so "STOP" and "stop" map to the same command type. A
    // missing value is passed on as the empty string.
    val commandType = payload?.commandType?.lowercase() ?: ""
    return MqttCommands(
        commandType = MqttCommandType.fromValue(commandType),
        message = this.payload?.toastMessage ?: "",
        remainingTimeInSeconds = this.payload?.remainingTimeInSeconds ?: 0,
        shouldShowToast = this.payload?.shouldShowToast ?: false,
        messageId = this.id ?: -1,
        clientGeneratedMessageId = payload?.clientGeneratedId ?: "",
        commandStatus = payload?.commandStatus ?: "",
        )
}

/**
 * Missing id, sender and chat default to -1. A missing timestamp takes the current time, so
 * converting the same DTO twice can give different timestamps.
 */
fun MqttMessageDto.toMessage(): MqttMessage {
    return MqttMessage(
        id = this.id ?: -1,
        clientGeneratedId = this.clientGeneratedId ?: "",
        timestamp = this.timestamp ?: System.currentTimeMillis(),
        senderId = this.senderId ?: -1,
        chatId = this.chatId ?: -1,
        type = this.type ?: "",
        payload = this.payload?.toPayload() ?: MqttPayload(),
        metadata = this.metadata?.toMetadata() ?: MqttMetadata(),
    )
}

fun MqttMetadataDto.toMetadata(): MqttMetadata {
    // A null consultant flag defaults to true, while the payload's null flags default to false.
    return MqttMetadata(
        clientSentAt = this.clientSentAt ?: 0,
        clientType = this.clientType ?: "",
        isConsultant = this.isConsultant ?: true,
    )
}

fun MqttPayloadDto.toPayload(): MqttPayload{
    // A null parent message id defaults to 1, not -1 like the message ids. A null design-params
    // object becomes a default-constructed one.
    return MqttPayload(
        text = this.text ?: "",
        parentMessageId = this.parentMessageId ?: 1,
        isPaste = this.isPaste?:false,
        parentMessage = this.parentMessage ?: "",
        subType = this.subType ?: "",
        quickRechargeDesignParams = this.quickRechargeDesignParams?.toQuickRechargeParams() ?: QuickRechargeDesignParams(),
        parentMessageType = this.parentMessageType ?: "",
        parentMessageGeneratedId = this.parentMessageClientGeneratedId ?: "",
        clientGeneratedId =  this.clientGeneratedId ?: "",
        commandType = this.commandType ?: "",
        remainingTimeInSeconds = this.remainingTimeInSeconds ?: 0,
        shouldShowToast = this.shouldShowToast ?: false,
        message = this.toastMessage ?: "",
        isRead = this.isRead ?: false,
        birthDetailId = this.birthDetailId ?: 0,
        mediaUrl = this.mediaUrl ?: "",
    )
}

fun MqttQuickRechargeDesignParams.toQuickRechargeParams(): QuickRechargeDesignParams{
    return QuickRechargeDesignParams(
        design = this.design ?: "",
    )
}

/**
 * Some fields move under other names: body becomes clientGeneratedId, statusText becomes type, and
 * kundliId becomes parentMessageId. A non-blank kundliId that is not numeric makes toLong throw
 * NumberFormatException.
 */
fun ChatMessage.toMqttMessage(channelId: Long, userId:Long, senderId: Long, timeStamp : Long) : MqttMessageDto{
    // Only a localId above 1 is sent, so 0 or 1 becomes null. For an AUDIO status, matched
    // ignoring case, mediaUrl is sent in parentMessageType and mediaUrl is null. Metadata is sent
    // only when its colorCode is set, and clientSentAt is the clock at mapping time, not
    // timeStamp.
    return MqttMessageDto(
        id = if (this.localId > 1) this.localId else null,
        clientGeneratedId = this.body  ,
        timestamp = timeStamp ,
        chatId = channelId ,
        senderId = senderId ,
        type = this.statusText ,
        payload = MqttPayloadDto(
            mediaUrl = if (this.statusText.equals("AUDIO", true)) null else this.mediaUrl,
            timestamp = this.timestamp.takeIf { it > 1 },
            senderName = this.senderName?.takeIf { it.isNotBlank() },
            reaction = this.reaction?.takeIf { it.isNotBlank() },
            parentMessageId = this.kundliId.takeIf { it.isNotBlank() }?.toLong(),
            translation = this.translation?.takeIf { it.isNotBlank() },
            important = this.important,
            messageMetaDataDto = this.metaData.takeIf { it.colorCode != null },
            parentMessageType = if (this.statusText.equals("AUDIO", true)) this.mediaUrl else null,
            lastModified = this.lastModified.takeIf { it > 0},
        ),
        metadata = MqttMetadataDto(
            clientSentAt = System.currentTimeMillis(),
            clientType = "user",
            isConsultant = false,
            userId = userId,
            channelId = channelId,
            versionName =  AppConstants.versionName.toString(),
            versionCode = AppConstants.versionCode.toString(),
            appVersion = AppController.preferences.getString("app_version", "")
        ),
        mqttCompatibilityVersion = "v1"
    )
}
