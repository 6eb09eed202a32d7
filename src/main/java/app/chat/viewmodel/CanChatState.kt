package app.chat.viewmodel

/**
 * The outcome of the can-chat check: the waitlist may be joined, a popup must be shown first, or the
 * chat cannot start.
 */
enum class CanChatState {
    SUCCESS_CHECK_WAITLIST,
    ACTION_SHOW_AUTO_DEBIT_POPUP,
    ACTION_SHOW_OFFLINE_POPUP,
    FAIL_LOW_BALANCE,
    FAIL_WAITLIST_ALREADY_JOINED,
    FAIL_WITH_REASON,
    FAIL_API_CRASH
}
