// Stand-in for the Courier MQTT library's connect options (renamed package, not served): where the
// client connects to and with what.
package options

class MqttConnectOptions private constructor(
    val serverUris: List<ServerAddress>,
    val clientId: String,
    val username: String,
    val password: String,
    val keepAlive: KeepAliveConfig,
    val cleanSession: Boolean,
) {
    /** A builder holding these options, to change some of them. */
    fun newBuilder(): Builder = Builder()
        .serverUris(serverUris)
        .clientId(clientId)
        .username(username)
        .password(password)
        .keepAlive(keepAlive)
        .cleanSession(cleanSession)

    class Builder {
        private var serverUris: List<ServerAddress> = emptyList()
        private var clientId = ""
        private var username = ""
        private var password = ""
        private var keepAlive = KeepAliveConfig(60)
        private var cleanSession = true

        fun serverUris(serverUris: List<ServerAddress>) = apply { this.serverUris = serverUris }

        fun clientId(clientId: String) = apply { this.clientId = clientId }

        fun username(username: String) = apply { this.username = username }

        fun password(password: String) = apply { this.password = password }

        fun keepAlive(keepAlive: KeepAliveConfig) = apply { this.keepAlive = keepAlive }

        fun cleanSession(cleanSession: Boolean) = apply { this.cleanSession = cleanSession }

        fun build(): MqttConnectOptions {
            require(serverUris.isNotEmpty()) { "no server to connect to" }
            return MqttConnectOptions(serverUris, clientId, username, password, keepAlive, cleanSession)
        }
    }
}
