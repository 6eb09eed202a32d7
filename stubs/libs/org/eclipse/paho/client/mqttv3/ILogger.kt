// Stand-in for the logger interface of the Paho fork that the Courier MQTT library builds on (not in
// the served org.eclipse.paho.client.mqttv3 1.2.5, which logs through its own logging package).
package org.eclipse.paho.client.mqttv3

import events.LogEvent

interface ILogger {
    fun a(tag: String, msg: String, tr: Throwable)

    fun b(tag: String, msg: String)

    fun c(tag: String, msg: String)

    fun d(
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
    )

    fun e(start: Long, end: Long)

    fun f(event: LogEvent?)

    fun g(eventType: String, time: Long, endPoint: String)

    fun h(eventType: String, time: Long, threadId: String)

    fun i(event: LogEvent?)
}
