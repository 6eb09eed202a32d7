/*
 * Adapts MqttService subscriptions and sends to coroutine Flows and view-model callbacks. Each
 * observe method subscribes to one inbox or command stream for a chat and user, passes every raw
 * payload through DateUtils2.decode, parses the result with Gson into MqttMessageDto and emits it.
 * Each flow disposes its subscription when the collector stops. The send methods hand the DTO to
 * the service, with an adapter that turns its four delivery events into log lines or view-model
 * callbacks.
 */
package app.teldetra.repository

import com.obvaria.courier.callback.SendMessageCallback
import com.google.gson.Gson
import com.calritro.data.model.MqttMessageDto
import com.calritro.data.remote.MqttService
import com.calritro.presentation.viewmodel.ChatViewModel
import com.calritro.utils.DateUtils2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import coroutines.DispatcherProvider

class MqttChatRepository (
    private val service: MqttService
) {

    /**
     * Both ids are passed to the service as decimal strings. A payload that fails to decode or
     * parse is logged and dropped, and the flow stays open for later messages.
     */
    fun observeInbox(chatId:Long, userId:Long): Flow<MqttMessageDto> = callbackFlow{
        val subscription = service.subscribeToInbox(chatId.toString(),userId.toString())
            .subscribe { message ->
                try {
                    println("MqttChatRepository: receiveMessages: $message")
                    val decodedMessage = DateUtils2.decode(message)
                    println("MqttChatRepository: receivdDecodedMessages: $decodedMessage")
                    val mqttMessage = Gson().fromJson(decodedMessage, MqttMessageDto::class.java)
                    // trySend does not suspend inside the subscriber callback, and its result is
                    // not checked, so a value the channel cannot accept is not retried.
                    trySend(mqttMessage)
                } catch (e: Exception) {
                    println("MqttChatRepository: receiveMessages error: ${e.message}")
                }
            }
        // awaitClose keeps the callbackFlow open until the collector cancels; callbackFlow fails
        // if its block returns without it. Disposing here stops the service from delivering into a
        // closed channel.
        awaitClose{
            subscription.dispose()
        }
    }.flowOn(DispatcherProvider.io())

    fun sendCommand(
        chatId: Long,
        userId: Long,
        command: MqttMessageDto,
        callback: ChatViewModel.SendMessageCallBack
    ){
        // onMessageSendFailure and onMessageSendSuccess are forwarded to the view-model callback, while
        // onMessageWrittenOnSocket and onMessageSendTrigger only log.
        return service.sendCommand(chatId, userId,command,object :
            SendMessageCallback {
            override fun onMessageSendFailure(error: Throwable) {
                println("MqttChatRepository: onMessageSendFailure")
                callback.onError(error)
            }
            override fun onMessageSendSuccess() {
                println("MqttChatRepository: onMessageSendSuccess")
                callback.onSuccess()
            }
            override fun onMessageWrittenOnSocket() { println("MqttChatRepository: onMessageWrittenOnSocket")}
            override fun onMessageSendTrigger() { println("MqttChatRepository: onMessageSendTrigger")}
        })
    }

    fun sendMessage(
        chatId: Long,
        userId: Long,
        message: MqttMessageDto,
        callback: ChatViewModel.SendMessageCallBack
    ){
       // Uses the same callback adapter as sendCommand, but routes the DTO through
       // service.sendMessage instead of service.sendCommand.
       return service.sendMessage(chatId, userId,message,object :
           SendMessageCallback {
           override fun onMessageSendFailure(error: Throwable) {
               println("MqttChatRepository: onMessageSendFailure")
               callback.onError(error)
           }
           override fun onMessageSendSuccess() {
               println("MqttChatRepository: onMessageSendSuccess")
               callback.onSuccess()
           }
           override fun onMessageWrittenOnSocket() { println("MqttChatRepository: onMessageWrittenOnSocket")}
           override fun onMessageSendTrigger() { println("MqttChatRepository: onMessageSendTrigger")}
       })
    }

    /**
     * Same decode, parse and emit path as observeInbox, but on the command subscription. Its
     * subscription is also set up on the IO dispatcher that flowOn applies.
     */
    fun observeCommands(chatId: Long, userId: Long): Flow<MqttMessageDto> = callbackFlow {
        val subscription = service.subscribeToCommand(chatId.toString(), userId.toString())
            .subscribe { message ->
                try {
                    println("MqttChatRepository: subscribeToCommand: $message")
                    val decodedMessage = DateUtils2.decode(message)
                    println("MqttChatRepository: receivdDecodedCommand: $decodedMessage")
                    val baseMessage = Gson().fromJson(decodedMessage, MqttMessageDto::class.java)
                    trySend(baseMessage)
                } catch (e: Exception) {
                    println("MqttChatRepository: subscribeToCommand error: ${e.message}")
                }
            }
        awaitClose {
            subscription.dispose()
        }
    }.flowOn(DispatcherProvider.io())
}
