// Stand-in for the Courier MQTT library's MqttClient (renamed package, not served): the app's MQTT
// client. The one implementation, mqttclient.MqttClientImpl, hands on to the Paho client.
package com.obvaria.mqtt.client

import com.obvaria.courier.QoS
import com.obvaria.courier.callback.SendMessageCallback
import com.obvaria.mqtt.event.EventHandler
import connection.ConnectionState
import options.MqttConnectOptions

interface MqttClient {
    /** Connects, and keeps connecting again after a failure or a loss, until [disconnect]. */
    fun connect(connectOptions: MqttConnectOptions)

    fun disconnect()

    /** Drops the connection if there is one and connects again with the last options. */
    fun reconnect()

    fun getCurrentState(): ConnectionState

    /**
     * Hands the messages of [topic] to [listener]; the subscription is made at the broker now or as
     * soon as the client is connected, and made again after every reconnect.
     */
    fun subscribe(topic: String, qos: QoS, listener: MqttMessageListener)

    /** Stops handing [topic]'s messages to [listener]; the last listener of a topic unsubscribes it. */
    fun unsubscribe(topic: String, listener: MqttMessageListener)

    /** Publishes [payload] to [topic], telling [callback] how it went. */
    fun send(topic: String, payload: ByteArray, qos: QoS, callback: SendMessageCallback?)

    fun addEventHandler(eventHandler: EventHandler)

    fun removeEventHandler(eventHandler: EventHandler)
}

fun interface MqttMessageListener {
    fun onMessageReceived(topic: String, payload: ByteArray)
}
