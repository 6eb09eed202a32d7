/*
 * Binds MQTT topics to methods through annotations, filling each {entityId} and {orderId} in a
 * topic from the matching @Path argument. Incoming traffic is read from inbox topics as Observable
 * streams of string payloads. Outgoing traffic is published to outbox topics, with a callback
 * reporting the send result. Every topic uses QoS 2, MQTT's exactly-once level.
 */
package com.calritro.data.remote

import com.obvaria.courier.QoS

import com.obvaria.courier.annotation.Callback
import com.obvaria.courier.annotation.Data
import com.obvaria.courier.annotation.Path
import com.obvaria.courier.annotation.Send
import com.obvaria.courier.annotation.Subscribe
import com.obvaria.courier.callback.SendMessageCallback
import com.calritro.data.model.MqttMessageDto

import io.reactivex.Observable

interface MqttService {
    
    /**
     * Subscribe methods take the ids as Strings while send methods take Longs. Both are formatted
     * into the topic as text, so the Long 42 and the String "42" fill the same segment.
     */
    @Subscribe(topic = "users/{entityId}/message/inbox/{orderId}", qos = QoS.TWO)
    fun subscribeToInbox(
        @Path("entityId") entityId: String,
        @Path("orderId") orderId: String
    ): Observable<String>
    
    @Subscribe(topic = "users/{entityId}/command/inbox/{orderId}", qos = QoS.TWO)
    fun subscribeToCommand(
        @Path("entityId") entityId: String,
        @Path("orderId") orderId: String
    ): Observable<String>
    
    /**
     * Messages and commands go to separate outbox topics, and the callback receives the outcome of
     * the publish.
     */
    @Send(topic = "users/{entityId}/message/outbox/{orderId}", qos = QoS.TWO)
    fun sendMessage(
        @Path("entityId") entityId: Long,
        @Path("orderId") orderId: Long,
        @Data message: MqttMessageDto,
        @Callback callback: SendMessageCallback
    )
    
    @Send(topic = "users/{entityId}/command/outbox/{orderId}", qos = QoS.TWO)
    fun sendCommand(
        @Path("entityId") entityId: Long,
        @Path("orderId") orderId: Long,
        @Data message: MqttMessageDto,
        @Callback callback: SendMessageCallback
    )
}
