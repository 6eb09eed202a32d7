// Stand-in for the Courier MQTT library's server address (renamed package, not served).
package options

data class ServerAddress(val host: String, val port: Int, val scheme: String = "tcp") {
    /** The address as Paho takes it, such as tcp://127.0.0.1:1883. */
    fun toUri(): String = "$scheme://$host:$port"
}
