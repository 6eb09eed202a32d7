/*
 * Adapts the Paho client's event callbacks to a ConnectionEventHandler by calling the method of
 * the same letter with the same arguments in the same order. It holds no state other than the
 * handler and does no filtering, so each callback runs the handler directly on the thread that
 * Paho calls it from.
 */
package mqtt.events

import com.obvaria.mqtt.connection.event.ConnectionEventHandler
import org.eclipse.paho.client.mqttv3.IPahoEvents

/**
 * Forwards Paho client events to the wrapped ConnectionEventHandler.
 */
class PahoEventForwarder(private val connectionEventHandler: ConnectionEventHandler) : IPahoEvents {
    override fun a(attempt: Int, serverUri: String?, timestamp: Long, duration: Long) {
        connectionEventHandler.a(attempt, serverUri, timestamp, duration)
    }

    override fun b() {
        connectionEventHandler.b()
    }

    override fun c(attempt: Int, serverUri: String?, timestamp: Long, duration: Long) {
        connectionEventHandler.c(attempt, serverUri, timestamp, duration)
    }

    override fun d(attempt: Int) {
        connectionEventHandler.d(attempt)
    }

    /**
     * Here timestamp comes first and attempt second, unlike in a, c, f, g and j. They are passed
     * on in that same order.
     */
    override fun e(timestamp: Long, attempt: Int, serverUri: String?, duration: Long) {
        connectionEventHandler.e(timestamp, attempt, serverUri, duration)
    }

    override fun f(attempt: Int, serverUri: String?, timestamp: Long) {
        connectionEventHandler.f(attempt, serverUri, timestamp)
    }

    override fun g(attempt: Int, serverUri: String?, timestamp: Long) {
        connectionEventHandler.g(attempt, serverUri, timestamp)
    }

    /**
     * The second argument is an Int named timeout, not an attempt. It is forwarded with the
     * throwable, which may be null.
     */
    override fun h(timestamp: Long, timeout: Int, serverUri: String?, duration: Long, throwable: Throwable?) {
        connectionEventHandler.h(timestamp, timeout, serverUri, duration, throwable)
    }

    override fun i() {
        connectionEventHandler.i()
    }

    override fun j(attempt: Int, serverUri: String?, timestamp: Long, throwable: Throwable?, duration: Long) {
        connectionEventHandler.j(attempt, serverUri, timestamp, throwable, duration)
    }

}
