package app.chat.viewmodel

/**
 * The flow a recharge-amount request was made for; it picks the live data that receives the result.
 */
enum class UserFlow {
    CAN_CHAT_FLOW,
    GET_DATA_FLOW,
    ADD_MONEY_FLOW
}
