// Stand-in for the connection events interface of the Paho fork that the Courier MQTT library builds
// on (not in the served org.eclipse.paho.client.mqttv3 1.2.5, which reports through MqttCallback).
package org.eclipse.paho.client.mqttv3

interface IPahoEvents {
    fun a(attempt: Int, serverUri: String?, timestamp: Long, duration: Long)

    fun b()

    fun c(attempt: Int, serverUri: String?, timestamp: Long, duration: Long)

    fun d(attempt: Int)

    fun e(timestamp: Long, attempt: Int, serverUri: String?, duration: Long)

    fun f(attempt: Int, serverUri: String?, timestamp: Long)

    fun g(attempt: Int, serverUri: String?, timestamp: Long)

    fun h(timestamp: Long, timeout: Int, serverUri: String?, duration: Long, throwable: Throwable?)

    fun i()

    fun j(attempt: Int, serverUri: String?, timestamp: Long, throwable: Throwable?, duration: Long)
}
