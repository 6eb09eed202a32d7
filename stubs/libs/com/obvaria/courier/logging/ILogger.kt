// Stand-in for the Courier MQTT library's logger interface (renamed package, not served): where the
// library's parts write what they do.
package com.obvaria.courier.logging

interface ILogger {
    /** An error, with the throwable that caused it. */
    fun a(tag: String, msg: String, tr: Throwable)

    /** A debugging line. */
    fun b(tag: String, msg: String)

    /** An informational line. */
    fun c(tag: String, msg: String)
}
