// Stand-in for the Courier MQTT library's Authenticator (renamed package, not served): the client asks
// it for the credentials to send before every connect.
package com.obvaria.mqtt.auth

import options.MqttConnectOptions

interface Authenticator {
    /**
     * The options to connect with, made from the ones the app passed to connect; [reconnect] is true
     * for the attempts that follow a failed or lost connection.
     */
    fun a(connectOptions: MqttConnectOptions, reconnect: Boolean): MqttConnectOptions
}
