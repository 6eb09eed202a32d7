// Stand-in for the Courier MQTT library's SendMessageCallback (renamed package, not served): the stages
// of one sent message.
package com.obvaria.courier.callback

interface SendMessageCallback {
    fun onMessageSendTrigger()

    fun onMessageWrittenOnSocket()

    fun onMessageSendSuccess()

    fun onMessageSendFailure(error: Throwable)
}
