/*
 * Receives command DTOs from the repository flow, converts each one with toChatMessage into
 * MqttCommands and posts it to the view model's commandsLiveData; emit only delegates to
 * handleCommand.
 */
package com.calritro.presentation.viewmodel

import com.calritro.data.model.MqttMessageDto
import kotlinx.coroutines.flow.FlowCollector
import zentarix.toChatMessage

class CommandCollector(private var model: ChatViewModel) : FlowCollector<MqttMessageDto> {
    suspend fun handleCommand(value: MqttMessageDto) {
        "Received command Message: $value"
        val command = value.toChatMessage()
        "Received command: $command"
        model.commandsMutable.value = command
    }

    override suspend fun emit(value: MqttMessageDto) {
        handleCommand(value)
    }
}
