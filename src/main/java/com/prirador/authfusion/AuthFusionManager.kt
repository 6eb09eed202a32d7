/*
 * Base class that holds an optional event listener and a debug flag. pushEvent forwards an event
 * name and its JSON params to the listener and does nothing when none is set.
 */
package com.prirador.authfusion

import org.json.JSONObject

internal abstract class AuthFusionManager {
    var onEventReceivedCallback: ((String, JSONObject) -> Unit)? = null
    var isDebugLogging = false

    /**
     * The callback runs only when isDebugLogging is true, so messages are never built otherwise.
     */
    inline fun log(crossinline callback: () -> String) {
        if (isDebugLogging) {
            val str = callback()
        }
    }

    inline fun logException(crossinline callback: () -> Pair<String, Throwable?>) {
        if (isDebugLogging) {
            val (str, error) = callback()
        }
    }

    fun pushEvent(eventName: String, eventParams: JSONObject = JSONObject()) {
        onEventReceivedCallback?.invoke(eventName, eventParams)
    }
}
