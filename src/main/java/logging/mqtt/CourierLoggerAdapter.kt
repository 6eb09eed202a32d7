/*
 * Bridges the MQTT client's ILogger to a courier ILogger. a, b and c forward their tag, message
 * and throwable unchanged, while every other callback returns Unit and discards its arguments.
 */
package logging.mqtt

import events.LogEvent
import org.eclipse.paho.client.mqttv3.ILogger

internal class CourierLoggerAdapter(private val logger: com.obvaria.courier.logging.ILogger) : ILogger {
    override fun a(tag: String, msg: String, tr: Throwable) = logger.a(tag, msg, tr)
    override fun b(tag: String, msg: String) = logger.b(tag, msg)
    override fun c(tag: String, msg: String) = logger.c(tag, msg)
    /**
     * Connection timing data, such as start and end millis, thread id and counts, is dropped here.
     */
    override fun d(
        type: String,
        flag: Boolean,
        endPoint: String,
        timeMillis: Long,
        error: Throwable?,
        code: Int,
        startMillis: Long,
        endMillis: Long,
        threadId: String,
        count: Int,
    ) = Unit

    override fun e(start: Long, end: Long) = Unit
    override fun f(event: LogEvent?) = Unit
    override fun g(eventType: String, time: Long, endPoint: String) = Unit
    override fun h(eventType: String, time: Long, threadId: String) = Unit
    override fun i(event: LogEvent?) = Unit
}
