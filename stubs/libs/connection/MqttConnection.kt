// Stand-in for the Courier MQTT library's connection (renamed package, not served): what the service
// stubs send and subscribe through; it hands on to the MqttClient and logs what it does.
package connection

import com.obvaria.courier.QoS
import com.obvaria.courier.callback.SendMessageCallback
import com.obvaria.courier.logging.ILogger
import com.obvaria.mqtt.client.MqttClient
import com.obvaria.mqtt.client.MqttMessageListener

class MqttConnection(private val client: MqttClient, private val logger: ILogger) {

    fun send(topic: String, payload: ByteArray, qos: QoS, callback: SendMessageCallback?) {
        logger.b(TAG, "send to $topic (${payload.size} bytes, QoS ${qos.value})")
        client.send(topic, payload, qos, callback)
    }

    /** Hands [topic]'s messages to [onMessage] until the returned subscription is closed. */
    fun subscribe(topic: String, qos: QoS, onMessage: (ByteArray) -> Unit): AutoCloseable {
        logger.b(TAG, "subscribe to $topic (QoS ${qos.value})")
        val listener = MqttMessageListener { _, payload -> onMessage(payload) }
        client.subscribe(topic, qos, listener)
        return AutoCloseable {
            logger.b(TAG, "unsubscribe from $topic")
            client.unsubscribe(topic, listener)
        }
    }

    private companion object {
        const val TAG = "MqttConnection"
    }
}
