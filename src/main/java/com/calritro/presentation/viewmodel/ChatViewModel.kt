/*
 * Holds the state of one chat screen and links it to an MQTT connection and a chat repository. The
 * setters fix the chat, thread and peer ids that later outgoing commands carry, so they should be
 * called before anything is sent. Incoming messages and commands flow from the repository through
 * MessageCollector and CommandCollector into the LiveData fields here. The two id maps, shared
 * with MessageCollector, drop repeated messages. Outgoing messages and commands are launched in
 * viewModelScope and report back through callback objects that turn success or failure into a
 * Boolean.
 */
package com.calritro.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.teldetra.repository.MqttChatRepository
import app.network2.MqttConnectionManager
import app.teldetra.model.MqttCommandType
import app.teldetra.model.MqttCommands
import app.teldetra.model.toMqttMessageDto
import com.calritro.controller.AppController
import com.calritro.models.ChatMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.Logger
import zentarix.toMqttMessage

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val mqttClientManager: MqttConnectionManager,
    private val repository: MqttChatRepository
) : ViewModel() {

    private var peerId = 1L
    private var threadId = -1L
    /**
     * Read once at construction and stays -1 when no id is stored; every command built here uses
     * it as the sender.
     */
    private var userId = AppController.preferences().getLong("id", -1L)
    /**
     * Stays -1 until setChatId is called; commands built here use it both inside the command and
     * as the receiver id.
     */
    private var chatId = -1L
    /**
     * Internal so MessageCollector can post to it; each post holds only the newest message, not
     * the whole history.
     */
    internal val messagesMutable = MutableLiveData<List<ChatMessage>>()
    val messagesLiveData: LiveData<List<ChatMessage>> = messagesMutable
    /**
     * Posted both by CommandCollector for incoming commands and by deleteMessage for local
     * deletes.
     */
    internal val commandsMutable = MutableLiveData<MqttCommands>()
    val commandsLiveData: LiveData<MqttCommands> = commandsMutable

    /**
     * Known message keys: sendMessage and registerMessages add bodies, and MessageCollector adds
     * clientGeneratedId values and checks incoming ones against this map.
     */
    internal val sentMessageIds = mutableMapOf<String, Boolean>()
    /**
     * Ids already handled; MessageCollector drops any incoming message whose id is a key here.
     */
    internal val messageIdsById = mutableMapOf<Long, Boolean>()

    /**
     * Carries retry state events from the connection manager, collected in observeCommands.
     */
    private val typingMutable = MutableLiveData<MqttConnectionManager.RetryState?>()
    val typingLiveData : LiveData<MqttConnectionManager.RetryState?> = typingMutable

    // A flag to prevent from spamming messages
    private var typing = false
    // A job that waits 20 seconds to set the typing off in case it stops
    private var typingJob :Job? = null

    /**
     * Sends a TYPING command only when the flag changes, so repeated calls with the same value
     * send nothing; for example, true, true, false sends started once and then stopped once.
     */
    fun setTyping(typing: Boolean) {
        if (this.typing == typing) return
        this.typing = typing

        // Any pending timeout is dropped first, so a new start begins a fresh 20 second window.
        typingJob?.cancel()
        val status =if ( typing) "started" else  "stopped"
        val command = MqttCommands(senderId = userId, chatId = chatId, commandType = MqttCommandType.TYPING, commandStatus = status)

        if (typing) {
            startTypingTimeout()
        } else {
            typingJob = null
        }

        sendCommand(userId, chatId, command){ }
    }

    fun setChatId(chatId: Long) {
        this.chatId = chatId
    }

    fun setThreadId(threadId: Long) {
        this.threadId = threadId
    }

    fun setPeerId(peerId: Long) {
        this.peerId = peerId
    }

    private fun observeCommands() {
        viewModelScope.launch {
            // Collection runs in viewModelScope on the main dispatcher, which setting
            // LiveData.value requires.
            mqttClientManager.sharedRetryEvents
                .collect {
                    typingMutable.value = it
                }
        }
    }

    /**
     * Each command from the repository for this sender and receiver pair goes to CommandCollector,
     * which posts it to commandsLiveData.
     */
    fun subscribeToCommands(senderId: Long,receiverId : Long) {
        viewModelScope.launch {
            // Errors are logged, and collection ends at the first failure.
            repository.observeCommands(senderId,receiverId)
                .catch { e ->
                    Logger.d(e, "Error receiving commands")
                }
                .collect(CommandCollector(this@ChatViewModel))
        }
    }
    /**
     * Incoming messages pass through MessageCollector, which drops duplicates; as with commands,
     * an error is logged and ends the subscription.
     */
    fun subscribeToMessages(senderId: Long,receiverId : Long) {
        viewModelScope.launch {
            repository.observeInbox(senderId,receiverId)
                .catch { e ->
                    Logger.d(e, "Error receiving messages")
                    "Error receiving messages: ${e.message}"
                }
                .collect(MessageCollector(this@ChatViewModel))
        }
    }
    /**
     * If typing is still on after 20 seconds, calls setTyping(false), which sends the stopped
     * command; setTyping cancels this job on any change.
     */
    fun startTypingTimeout() {
        typingJob = viewModelScope.launch {
            delay(20_000) // 20 seconds
            if (typing) setTyping(false)
        }
    }

    fun ensureConnected(){
        // Resets the manager only when it reports no connection; a connected client is left as it
        // is.
        if (!mqttClientManager.isConnected()) mqttClientManager.reset()
    }

    /**
     * Marks loaded messages as known in both maps, by body and by local id, so that live messages
     * are checked against them.
     */
    fun registerMessages(messages : List<ChatMessage>){
        for (message in messages) {
            sentMessageIds[message.body] = true
            messageIdsById[message.localId] = true
        }
    }

    override fun onCleared() {
        super.onCleared()
        sentMessageIds.clear()
        messageIdsById.clear()
    }
    fun deleteMessage(messageId: Long, clientGeneratedMessageId: String) {
        val command = MqttCommands(senderId = userId, chatId = chatId, commandType = MqttCommandType.DELETE_MESSAGE,
            messageId = messageId,clientGeneratedMessageId = clientGeneratedMessageId,
            deletedForUser = true)
        sendCommand(userId, chatId, command){ }
        // Also posts the delete locally, so observers of commandsLiveData see it without waiting
        // for an incoming command.
        commandsMutable.value = command
    }
    fun disconnect(){
        mqttClientManager.disconnect()
    }
    fun start(){
        mqttClientManager.connect()
        observeCommands()
    }

    // Send a command to a receiver
    fun sendCommand(senderId: Long,receiverId : Long,command: MqttCommands, onSend : (Boolean)-> Unit){
        // threadId and peerId are read now, when the DTO is built, so later setter calls do not
        // change a command that is already launched.
        val messageDot = command.toMqttMessageDto(userId = senderId, teldetraId = threadId, consultantId = peerId)
        viewModelScope.launch {
            // SendCommandCallback turns the repository's success or error into true or false for
            // onSend.
            repository.sendCommand(
                senderId,
                receiverId,
                messageDot,
                SendCommandCallback(onSend,command)
            )
        }
    }

    fun sendMessage(senderId : Long,receiverId : Long,message: ChatMessage,onSend : (Boolean)-> Unit){
        // The body is recorded before the send starts and stays recorded even if sending fails.
        sentMessageIds[message.body] = true
        viewModelScope.launch {
            repository.sendMessage(senderId, receiverId,
                message.toMqttMessage(
                    userId = senderId,
                    channelId = receiverId,
                    timeStamp = message.timestamp,
                    senderId = senderId
                ),
                SendMessageCallback2(onSend))
        }
    }

    /**
     * Sends a SEEN command for one message, addressed to chatId like the other commands.
     */
    fun sendSeenReceipt(messageId: Long, clientGeneratedMessageId:String){
        val command = MqttCommands(senderId = userId, chatId = chatId,
            commandType = MqttCommandType.SEEN,
            clientGeneratedMessageId = clientGeneratedMessageId,
            messageId = messageId)
        sendCommand (userId,chatId,command){ }
    }

    /**
     * Result contract for repository sends, implemented by SendCommandCallback and
     * SendMessageCallback2.
     */
    interface SendMessageCallBack{
        fun onSuccess()
        fun onError(error: Throwable)
    }
}
