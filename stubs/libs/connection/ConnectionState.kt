// Stand-in for the Courier MQTT library's connection state (renamed package, not served).
package connection

enum class ConnectionState {
    /** Connecting, or waiting to try again after a failed or lost connection. */
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
}
