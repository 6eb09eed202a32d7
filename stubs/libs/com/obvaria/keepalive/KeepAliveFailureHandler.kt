// Stand-in for the Courier MQTT library's KeepAliveFailureHandler (renamed package, not served): told
// when a connection was dropped because the broker left a keep-alive ping unanswered.
package com.obvaria.keepalive

import options.KeepAliveConfig

fun interface KeepAliveFailureHandler {
    fun handleKeepAliveFailure(keepAlive: KeepAliveConfig)
}
