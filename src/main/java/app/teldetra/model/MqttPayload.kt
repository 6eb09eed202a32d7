/*
 * Holds the fields of one message payload, and gives every field a default, so a payload can be
 * built from any subset of them.
 */
package app.teldetra.model

import com.calritro.chatModule.models.UserTeldetraMessageMetaData

/**
 * parentMessageId defaults to -1, not 0, and the nested objects default to new default-constructed
 * instances.
 */
data class MqttPayload(
    val text: String = "",
    val parentMessageId: Long = -1L,
    val clientGeneratedId: String = "",
    val isPaste: Boolean = false,
    val subType: String = "",
    val quickRechargeDesignParams: QuickRechargeDesignParams = QuickRechargeDesignParams(),
    val commandType: String = "",
    val message: String = "",
    val remainingTimeInSeconds: Long = 0L,
    val shouldShowToast: Boolean = false,
    val parentMessage: String = "",
    val parentMessageGeneratedId: String = "",
    val parentMessageType: String = "",
    val isRead: Boolean = false,
    val messageMetaDataDto: UserTeldetraMessageMetaData = UserTeldetraMessageMetaData(),
    val birthDetailId: Long = 0,
    val mediaUrl: String = "",
)
