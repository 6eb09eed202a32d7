// Stand-in for the Courier MQTT library's ConnectionEventHandler (renamed package, not served): the
// events of the forked Paho client's connection (org.eclipse.paho.client.mqttv3.IPahoEvents), which
// mqtt.events.PahoEventForwarder hands on here one to one.
package com.obvaria.mqtt.connection.event

interface ConnectionEventHandler {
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
