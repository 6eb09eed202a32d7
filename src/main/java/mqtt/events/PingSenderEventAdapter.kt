/*
 * Turns each ping-sender callback into one ConnectionEvents object and passes it to the
 * EventHandler through onEvent. It keeps no state, and every event is built with false as its last
 * argument.
 */
package mqtt.events

import com.obvaria.mqtt.event.EventHandler
import com.obvaria.mqtt.pingsender.IPingSenderEvents
import courier.error.ExceptionConverter

/**
 * converter from [IPingSenderEvents] to [EventHandler]
 */
class PingSenderEventAdapter(private val eventHandler: EventHandler) : IPingSenderEvents {

    override fun a(timestamp: Long, duration: Long) {
        eventHandler.onEvent(ConnectionEvents.PingEvent(timestamp, duration, false))
    }

    override fun b(serverUri: String, timestamp: Long, exception: Throwable, duration: Long) {
        // The arguments are reordered: duration goes before the exception, and the throwable is
        // first converted by ExceptionConverter.
        eventHandler.onEvent(ConnectionEvents.ConnectionFailedEvent2(serverUri, timestamp, duration, ExceptionConverter.convert(exception), false))
    }

    override fun c(serverUri: String, timestamp: Long) {
        eventHandler.onEvent(ConnectionEvents.ConnectedEvent2(serverUri, timestamp, false))
    }

    override fun d(serverUri: String, timestamp: Long) {
        eventHandler.onEvent(ConnectionEvents.DisconnectedEvent(serverUri, timestamp, false))
    }

    override fun e(serverUri: String, timestamp: Long, duration: Long) {
        eventHandler.onEvent(ConnectionEvents.ConnectingEvent(serverUri, timestamp, duration, false))
    }

}
