/*
 * Filters incoming message DTOs against the view model's two id maps and posts each new one to
 * messagesLiveData as a one-item list. The ids are recorded before posting, so a second delivery
 * of the same DTO is dropped.
 */
package com.calritro.presentation.viewmodel

import app.teldetra.model.toChatMessage
import com.calritro.data.model.MqttMessageDto
import kotlinx.coroutines.flow.FlowCollector
import zentarix.toMessage

class MessageCollector(private var model: ChatViewModel) : FlowCollector<MqttMessageDto>{

    suspend fun handleMessage(value: MqttMessageDto) {
        "Received message: $value"
        // Precedence makes this (clientGeneratedId not blank and known) or id known; a blank
        // clientGeneratedId falls back to the id check alone.
        if (!value.clientGeneratedId.isNullOrBlank() && model.sentMessageIds.containsKey(value.clientGeneratedId) ||
            model.messageIdsById.containsKey(value.id)){

            "Message Duplicate received: ${if (model.sentMessageIds.containsKey(value.clientGeneratedId)) "clientGeneratedId" else "id"}"

        }else{
            value.clientGeneratedId?.let { model.sentMessageIds[it] = true }
            value.id?.let { model.messageIdsById[it.toLong() ] = true }
            val message = value.toMessage()
            model.messagesMutable.value = listOf(message.toChatMessage())
        }
    }

    override suspend fun emit(value: MqttMessageDto) {
        handleMessage(value)
    }

}
