// Stand-in for the Courier MQTT library's MqttClient implementation (renamed package, not served):
// builds the Android client through the factory that the first commit holds
// (app.mqtt2.AndroidMqttClientFactory), with the network tracker of app.network3 and the ping events
// adapter of mqtt.events, hands each received message to the listeners of the topics it matches, and
// each event to every event handler added.
package mqttclient

import app.mqtt2.AndroidMqttClientFactory
import app.network3.NetworkStateTrackerProvider
import clientinternal.MqttClientDependencies
import com.obvaria.courier.QoS
import com.obvaria.courier.callback.SendMessageCallback
import com.obvaria.keepalive.KeepAliveFailureHandler
import com.obvaria.mqtt.client.MqttClient
import com.obvaria.mqtt.client.MqttMessageListener
import com.obvaria.mqtt.client.internal.KeepAliveProvider
import com.obvaria.mqtt.client.v3.IAndroidMqttClient
import com.obvaria.mqtt.event.EventHandler
import connection.ConnectionState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import mqtt.events.ConnectionEvents
import mqtt.events.PingSenderEventAdapter
import options.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttTopic

class MqttClientImpl(dependencies: MqttClientDependencies) : MqttClient {

    private val logger = dependencies.mqttConfiguration.logger
    private val eventHandlers = CopyOnWriteArrayList<EventHandler>()
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<MqttMessageListener>>()

    /** Hands each event on to every handler added. */
    private val events = object : EventHandler {
        override fun onEvent(mqttEvent: ConnectionEvents) {
            eventHandlers.forEach { it.onEvent(mqttEvent) }
        }
    }

    private val androidClient: IAndroidMqttClient = AndroidMqttClientFactory().a(
        dependencies.context,
        dependencies.mqttConfiguration,
        NetworkStateTrackerProvider.create(dependencies.context, logger),
        KeepAliveProvider { it.keepAlive },
        KeepAliveFailureHandler { logger.c(TAG, "no answer to a ping within the keep-alive of ${it.timeSeconds} s") },
        events,
        PingSenderEventAdapter(events),
    )

    init {
        androidClient.setMessageReceiver { topic, payload ->
            listeners.forEach { (filter, topicListeners) ->
                if (MqttTopic.isMatched(filter, topic)) topicListeners.forEach { it.onMessageReceived(topic, payload) }
            }
        }
    }

    override fun connect(connectOptions: MqttConnectOptions) = androidClient.connect(connectOptions)

    override fun disconnect() = androidClient.disconnect()

    override fun reconnect() = androidClient.reconnect()

    override fun getCurrentState(): ConnectionState = androidClient.getCurrentState()

    override fun subscribe(topic: String, qos: QoS, listener: MqttMessageListener) {
        val first = synchronized(listeners) {
            val topicListeners = listeners.getOrPut(topic) { CopyOnWriteArrayList() }
            topicListeners.add(listener)
            topicListeners.size == 1
        }
        if (first) androidClient.subscribe(topic, qos)
    }

    override fun unsubscribe(topic: String, listener: MqttMessageListener) {
        val last = synchronized(listeners) {
            val topicListeners = listeners[topic] ?: return
            topicListeners.remove(listener)
            topicListeners.isEmpty().also { if (it) listeners.remove(topic) }
        }
        if (last) androidClient.unsubscribe(topic)
    }

    override fun send(topic: String, payload: ByteArray, qos: QoS, callback: SendMessageCallback?) =
        androidClient.send(topic, payload, qos, callback)

    override fun addEventHandler(eventHandler: EventHandler) {
        eventHandlers.addIfAbsent(eventHandler)
    }

    override fun removeEventHandler(eventHandler: EventHandler) {
        eventHandlers.remove(eventHandler)
    }

    private companion object {
        const val TAG = "MqttClient"
    }
}
