package session

/**
 * How creating a consultation token ended, for a chat or a call: the intake form could not be
 * saved, the token could not be made, or the token was made.
 */
enum class SessionTokenState {
    SUCCESS_CHAT_CREATE_TOKEN,
    FAIL_CHAT_CREATE_TOKEN,
    FAIL_CHAT_INTAKE_FORM,
    SUCCESS_CALL_CREATE_TOKEN,
    FAIL_CALL_CREATE_TOKEN,
    FAIL_CALL_INTAKE_FORM
}
