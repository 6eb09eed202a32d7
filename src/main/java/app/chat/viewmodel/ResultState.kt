package app.chat.viewmodel

/**
 * How a request ended: it succeeded, the server refused it with a reason, or the call itself failed.
 */
enum class ResultState {
    SUCCESS,
    FAIL_WITH_REASON,
    FAIL_API_CRASH
}
