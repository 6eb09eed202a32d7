// Stand-in for the Courier MQTT library's events (renamed package, not served): what the client hands
// to its com.obvaria.mqtt.event.EventHandler. The client (androidclient.AndroidMqttClient) reports its
// connection; the keep-alive ping sender's events come through mqtt.events.PingSenderEventAdapter.
package mqtt.events

import courier.error.CourierException

sealed class ConnectionEvents {

    // ---- the connection

    /** Connected to [serverUri], [duration] ms after the attempt began. */
    data class ConnectedEvent(val serverUri: String, val timestamp: Long, val duration: Long) : ConnectionEvents()

    /** The connect attempt number [attempt] to [serverUri] failed; the client tries again until it is disconnected. */
    data class ConnectionFailedEvent(
        val serverUri: String,
        val timestamp: Long,
        val attempt: Int,
        val exception: CourierException,
    ) : ConnectionEvents()

    /** The broker refused the credentials (MQTT's bad user name or password, or not authorized). */
    data class AuthErrorEvent(val serverUri: String, val timestamp: Long, val exception: CourierException) : ConnectionEvents()

    /** An established connection was lost; the client connects again. */
    data class ConnectionLostEvent(val serverUri: String, val timestamp: Long, val exception: CourierException) : ConnectionEvents()

    /** Disconnected, as the app asked. */
    data class DisconnectedEvent2(val serverUri: String, val timestamp: Long) : ConnectionEvents()

    // ---- the keep-alive pings (isForeground: whether the app was in the foreground, where known)

    /** A ping was answered after [duration] ms. */
    data class PingEvent(val timestamp: Long, val duration: Long, val isForeground: Boolean) : ConnectionEvents()

    /** A ping to [serverUri] failed after [duration] ms. */
    data class ConnectionFailedEvent2(
        val serverUri: String,
        val timestamp: Long,
        val duration: Long,
        val exception: CourierException,
        val isForeground: Boolean,
    ) : ConnectionEvents()

    /** A ping was sent to [serverUri]. */
    data class ConnectedEvent2(val serverUri: String, val timestamp: Long, val isForeground: Boolean) : ConnectionEvents()

    /** A keep-alive check found traffic within the keep-alive and sent no ping. */
    data class DisconnectedEvent(val serverUri: String, val timestamp: Long, val isForeground: Boolean) : ConnectionEvents()

    /** The next keep-alive check is due in [duration] ms. */
    data class ConnectingEvent(val serverUri: String, val timestamp: Long, val duration: Long, val isForeground: Boolean) :
        ConnectionEvents()
}
