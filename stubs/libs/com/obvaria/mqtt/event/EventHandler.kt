// Stand-in for the Courier MQTT library's EventHandler (renamed package, not served): receives the
// client's connection and keep-alive events.
package com.obvaria.mqtt.event

import mqtt.events.ConnectionEvents

interface EventHandler {
    fun onEvent(mqttEvent: ConnectionEvents) {}
}
