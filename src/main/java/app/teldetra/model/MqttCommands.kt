/*
 * Carries one chat command with a default for every field, so a command needs only the values it
 * uses.
 */
package app.teldetra.model

data class MqttCommands(
    val senderId: Long = 0,
    val chatId: Long = 0,
    val commandType: MqttCommandType = MqttCommandType.DO_NOTHING,
    val message: String = "",
    val remainingTimeInSeconds: Long = 0,
    val shouldShowToast: Boolean = false,
    val messageId: Long = -1,
    val clientGeneratedMessageId: String = "",
    val deletedForUser:Boolean = false,
    val deletedForConsultant:Boolean=false,
    val isUserInitiated:Boolean=false,
    val commandStatus: String = "",
)
