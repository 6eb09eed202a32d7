// Stand-in for the Courier MQTT library's KeepAliveProvider (renamed package, not served): the
// keep-alive that the client connects with.
package com.obvaria.mqtt.client.internal

import options.KeepAliveConfig
import options.MqttConnectOptions

fun interface KeepAliveProvider {
    fun getKeepAlive(connectOptions: MqttConnectOptions): KeepAliveConfig
}
