/*
 * Adapts the repository's success and error callbacks to the Boolean onSend of sendCommand,
 * passing true or false and keeping the command it was made for.
 */
package com.calritro.presentation.viewmodel

import app.teldetra.model.MqttCommands

class SendCommandCallback(private val onSend: (Boolean) -> Unit, private val command: MqttCommands)
    : ChatViewModel.SendMessageCallBack{
    override fun onError(error: Throwable) {
        "Error sending command: ${error.message}"
        onSend(false)
    }

    override fun onSuccess() {
        "Command sent successfully $command"
        onSend(true)
    }
}
