// Stand-in for the Courier MQTT library's keep-alive setting (renamed package, not served).
package options

/** The MQTT keep-alive, in seconds. */
data class KeepAliveConfig(val timeSeconds: Int)
