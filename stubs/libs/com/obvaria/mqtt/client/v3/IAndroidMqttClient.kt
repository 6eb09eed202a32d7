// Stand-in for the Courier MQTT library's Android client interface (renamed package, not served): the
// connection that mqttclient.MqttClientImpl drives (androidclient.AndroidMqttClient).
package com.obvaria.mqtt.client.v3

import com.obvaria.courier.QoS
import com.obvaria.courier.callback.SendMessageCallback
import connection.ConnectionState
import options.MqttConnectOptions

interface IAndroidMqttClient {
    fun connect(connectOptions: MqttConnectOptions)

    fun disconnect()

    fun reconnect()

    fun getCurrentState(): ConnectionState

    /** Subscribes [topic] now or once connected, and again after every reconnect. */
    fun subscribe(topic: String, qos: QoS)

    fun unsubscribe(topic: String)

    fun send(topic: String, payload: ByteArray, qos: QoS, callback: SendMessageCallback?)

    /** Where the messages of the subscribed topics go. */
    fun setMessageReceiver(receiver: (topic: String, payload: ByteArray) -> Unit)
}
