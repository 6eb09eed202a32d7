// Stand-in for the Courier MQTT library's ping sender events (renamed package, not served): what the
// keep-alive ping sender reports.
package com.obvaria.mqtt.pingsender

interface IPingSenderEvents {
    /** A ping was answered, [duration] ms after it was sent. */
    fun a(timestamp: Long, duration: Long)

    /** A ping to [serverUri] failed, [duration] ms after it was sent. */
    fun b(serverUri: String, timestamp: Long, exception: Throwable, duration: Long)

    /** A ping was sent to [serverUri]. */
    fun c(serverUri: String, timestamp: Long)

    /** The keep-alive check ran and sent no ping: there was traffic within the keep-alive. */
    fun d(serverUri: String, timestamp: Long)

    /** The next keep-alive check is due in [duration] ms. */
    fun e(serverUri: String, timestamp: Long, duration: Long)
}
