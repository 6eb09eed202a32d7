// Stand-in for the Courier MQTT library's Android client (renamed package, not served): one MQTT 3.1.1
// connection through the served Paho client (org.eclipse.paho.client.mqttv3). It asks the
// configuration's authenticator for the credentials before each attempt, connects again (after 1, 2,
// 4, ... up to 30 s, or at once when a network comes up) after a failed or lost connection until it
// is disconnected, subscribes its topics again on every connect, and reports to its event handler.
package androidclient

import android.content.Context
import com.obvaria.courier.QoS
import com.obvaria.courier.callback.SendMessageCallback
import com.obvaria.keepalive.KeepAliveFailureHandler
import com.obvaria.mqtt.client.internal.KeepAliveProvider
import com.obvaria.mqtt.client.v3.IAndroidMqttClient
import com.obvaria.mqtt.event.EventHandler
import com.obvaria.mqtt.pingsender.MqttPingSender
import com.obvaria.networktracker.NetworkStateTracker
import connection.ConnectionState
import courier.error.CourierException
import courier.error.ExceptionConverter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import mqtt.events.ConnectionEvents
import mqttconfig.MqttConfiguration
import options.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class AndroidMqttClient(
    private val context: Context,
    private val mqttConfiguration: MqttConfiguration,
    private val networkStateTracker: NetworkStateTracker,
    private val pingSender: MqttPingSender,
    private val keepAliveProvider: KeepAliveProvider,
    private val eventHandler: EventHandler,
    private val keepAliveFailureHandler: KeepAliveFailureHandler,
) : IAndroidMqttClient {

    private val logger = mqttConfiguration.logger
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "MQTT reconnect").apply { isDaemon = true }
    }
    private val subscriptions = ConcurrentHashMap<String, QoS>()
    private var receiver: (String, ByteArray) -> Unit = { _, _ -> }

    private var paho: MqttAsyncClient? = null
    private var connectOptions: MqttConnectOptions? = null
    private var state = ConnectionState.DISCONNECTED
    private var wanted = false
    private var attempt = 0
    private var retry: ScheduledFuture<*>? = null

    init {
        networkStateTracker.addNetworkAvailableListener {
            synchronized(this) {
                if (wanted && state == ConnectionState.CONNECTING && retry != null) {
                    retry?.cancel(false)
                    retry = null
                    attemptConnect(true)
                }
            }
        }
    }

    @Synchronized
    override fun connect(connectOptions: MqttConnectOptions) {
        this.connectOptions = connectOptions
        wanted = true
        if (state == ConnectionState.CONNECTED || state == ConnectionState.CONNECTING) return
        attempt = 0
        attemptConnect(false)
    }

    @Synchronized
    override fun reconnect() {
        if (connectOptions == null) {
            logger.b(TAG, "reconnect: never connected")
            return
        }
        wanted = true
        retry?.cancel(false)
        retry = null
        attempt = 0
        val client = paho
        state = ConnectionState.CONNECTING
        if (client != null && client.isConnected) {
            drop(client) { reconnectAfterDrop() }
        } else {
            attemptConnect(true)
        }
    }

    @Synchronized
    private fun reconnectAfterDrop() {
        if (wanted) attemptConnect(true)
    }

    @Synchronized
    override fun disconnect() {
        wanted = false
        retry?.cancel(false)
        retry = null
        val client = paho
        val serverUri = client?.serverURI ?: ""
        if (client != null && client.isConnected) {
            state = ConnectionState.DISCONNECTING
            drop(client) { disconnected(serverUri) }
        } else {
            disconnected(serverUri)
        }
    }

    /** Disconnects [client] from the broker, then runs [then], whether or not the broker saw it. */
    private fun drop(client: MqttAsyncClient, then: () -> Unit) {
        try {
            client.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) = then()

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) = then()
            })
        } catch (e: MqttException) {
            logger.a(TAG, "disconnecting failed", e)
            then()
        }
    }

    private fun disconnected(serverUri: String) {
        synchronized(this) {
            if (wanted) return
            state = ConnectionState.DISCONNECTED
        }
        eventHandler.onEvent(ConnectionEvents.DisconnectedEvent2(serverUri, System.currentTimeMillis()))
    }

    @Synchronized
    override fun getCurrentState(): ConnectionState = state

    @Synchronized
    override fun subscribe(topic: String, qos: QoS) {
        subscriptions[topic] = qos
        val client = paho
        if (state == ConnectionState.CONNECTED && client != null) subscribeAtBroker(client, topic, qos)
    }

    @Synchronized
    override fun unsubscribe(topic: String) {
        subscriptions.remove(topic) ?: return
        val client = paho
        if (state == ConnectionState.CONNECTED && client != null) {
            try {
                client.unsubscribe(topic)
            } catch (e: MqttException) {
                logger.a(TAG, "unsubscribe from $topic failed", e)
            }
        }
    }

    override fun send(topic: String, payload: ByteArray, qos: QoS, callback: SendMessageCallback?) {
        callback?.onMessageSendTrigger()
        val client = synchronized(this) { paho }
        if (client == null) {
            callback?.onMessageSendFailure(CourierException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED.toInt(), "not connected"))
            return
        }
        try {
            client.publish(topic, MqttMessage(payload).apply { this.qos = qos.value }, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    callback?.onMessageWrittenOnSocket()
                    callback?.onMessageSendSuccess()
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    callback?.onMessageSendFailure(ExceptionConverter.convert(exception ?: MqttException(MqttException.REASON_CODE_UNEXPECTED_ERROR.toInt())))
                }
            })
        } catch (e: MqttException) {
            callback?.onMessageSendFailure(ExceptionConverter.convert(e))
        }
    }

    override fun setMessageReceiver(receiver: (topic: String, payload: ByteArray) -> Unit) {
        this.receiver = receiver
    }

    /** One connect attempt with the options of the last connect, as the authenticator gives them. */
    private fun attemptConnect(reconnect: Boolean) {
        val options = mqttConfiguration.authenticator.a(connectOptions ?: return, reconnect)
        val serverUri = options.serverUris.first().toUri()
        attempt++
        state = ConnectionState.CONNECTING
        val startedAt = System.currentTimeMillis()
        val client = try {
            clientFor(serverUri, options.clientId)
        } catch (e: MqttException) {
            failed(serverUri, startedAt, e)
            return
        }
        val pahoOptions = org.eclipse.paho.client.mqttv3.MqttConnectOptions().apply {
            serverURIs = options.serverUris.map { it.toUri() }.toTypedArray()
            userName = options.username
            password = options.password.toCharArray()
            keepAliveInterval = keepAliveProvider.getKeepAlive(options).timeSeconds
            isCleanSession = options.cleanSession
            isAutomaticReconnect = false
            mqttVersion = org.eclipse.paho.client.mqttv3.MqttConnectOptions.MQTT_VERSION_3_1_1
        }
        logger.b(TAG, "connecting to $serverUri as ${options.clientId} (attempt $attempt)")
        try {
            client.connect(pahoOptions, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) = connected(client, serverUri, startedAt)

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) =
                    failed(serverUri, startedAt, exception ?: MqttException(MqttException.REASON_CODE_UNEXPECTED_ERROR.toInt()))
            })
        } catch (e: MqttException) {
            failed(serverUri, startedAt, e)
        }
    }

    /** The Paho client for this server and client id: the last one, or a new one in its place. */
    private fun clientFor(serverUri: String, clientId: String): MqttAsyncClient {
        paho?.let { if (it.serverURI == serverUri && it.clientId == clientId) return it }
        paho?.let { old ->
            try {
                if (old.isConnected) old.disconnectForcibly(1000)
                old.close(true)
            } catch (e: MqttException) {
                logger.a(TAG, "closing the old client failed", e)
            }
        }
        val client = MqttAsyncClient(serverUri, clientId, MemoryPersistence(), pingSender)
        client.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) = lost(client, cause)

            override fun messageArrived(topic: String, message: MqttMessage) = receiver(topic, message.payload)

            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
        })
        paho = client
        return client
    }

    private fun connected(client: MqttAsyncClient, serverUri: String, startedAt: Long) {
        synchronized(this) {
            if (!wanted) {
                // disconnected while the attempt ran
                drop(client) {}
                return
            }
            state = ConnectionState.CONNECTED
            attempt = 0
            subscriptions.forEach { (topic, qos) -> subscribeAtBroker(client, topic, qos) }
        }
        val now = System.currentTimeMillis()
        logger.c(TAG, "connected to $serverUri")
        eventHandler.onEvent(ConnectionEvents.ConnectedEvent(serverUri, now, now - startedAt))
    }

    private fun failed(serverUri: String, startedAt: Long, error: Throwable) {
        val exception = ExceptionConverter.convert(error)
        val failedAttempt: Int
        synchronized(this) {
            if (!wanted) return
            failedAttempt = attempt
            scheduleRetry()
        }
        logger.a(TAG, "connecting to $serverUri failed (attempt $failedAttempt)", error)
        val now = System.currentTimeMillis()
        if (exception.reasonCode == MqttException.REASON_CODE_FAILED_AUTHENTICATION.toInt() ||
            exception.reasonCode == MqttException.REASON_CODE_NOT_AUTHORIZED.toInt()
        ) {
            eventHandler.onEvent(ConnectionEvents.AuthErrorEvent(serverUri, now, exception))
        }
        eventHandler.onEvent(ConnectionEvents.ConnectionFailedEvent(serverUri, now, failedAttempt, exception))
    }

    private fun lost(client: MqttAsyncClient, cause: Throwable?) {
        val exception = ExceptionConverter.convert(cause ?: MqttException(MqttException.REASON_CODE_CONNECTION_LOST.toInt()))
        synchronized(this) {
            if (client !== paho || !wanted) return
            state = ConnectionState.CONNECTING
            attempt = 0
            scheduleRetry()
        }
        logger.a(TAG, "connection to ${client.serverURI} lost", exception)
        if (exception.reasonCode == MqttException.REASON_CODE_CLIENT_TIMEOUT.toInt()) {
            connectOptions?.let { keepAliveFailureHandler.handleKeepAliveFailure(keepAliveProvider.getKeepAlive(it)) }
        }
        eventHandler.onEvent(ConnectionEvents.ConnectionLostEvent(client.serverURI, System.currentTimeMillis(), exception))
    }

    /** The next attempt, after 1, 2, 4, ... up to 30 seconds; the state stays CONNECTING meanwhile. */
    private fun scheduleRetry() {
        state = ConnectionState.CONNECTING
        val delay = minOf(30L, 1L shl (attempt - 1).coerceIn(0, 5))
        retry = scheduler.schedule({
            synchronized(this) {
                retry = null
                if (wanted && state == ConnectionState.CONNECTING) attemptConnect(true)
            }
        }, delay, TimeUnit.SECONDS)
    }

    private fun subscribeAtBroker(client: MqttAsyncClient, topic: String, qos: QoS) {
        try {
            client.subscribe(topic, qos.value, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) = logger.b(TAG, "subscribed to $topic")

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) =
                    logger.a(TAG, "subscribing to $topic failed", exception ?: IllegalStateException(topic))
            })
        } catch (e: MqttException) {
            logger.a(TAG, "subscribing to $topic failed", e)
        }
    }

    private companion object {
        const val TAG = "AndroidMqttClient"
    }
}
