/*
 * Lists the command kinds carried in MQTT command messages, each tied to the string used on the
 * wire.
 */
package app.teldetra.model

enum class MqttCommandType(val value: String) {
    ERROR("error"),
    END_TIME_UPDATE("end_time_update"),
    UPDATE_MESSAGE("update_message"),
    DELETE_MESSAGE("delete"),
    TYPING("typing"),
    SEEN("seen"),
    CHAT_STATUS("chat_status"),
    DO_NOTHING("");


    companion object {
        /**
         * Matches the exact, case-sensitive string, so "seen" gives SEEN, while "SEEN" or any
         * unknown value falls back to DO_NOTHING.
         */
        fun fromValue(value: String): MqttCommandType {
            return when (value) {
                ERROR.value -> ERROR
                END_TIME_UPDATE.value -> END_TIME_UPDATE
                UPDATE_MESSAGE.value -> UPDATE_MESSAGE
                DELETE_MESSAGE.value -> DELETE_MESSAGE
                TYPING.value -> TYPING
                SEEN.value -> SEEN
                CHAT_STATUS.value -> CHAT_STATUS
                else -> DO_NOTHING
            }
        }
    }

}
