// Stand-in for the Courier MQTT library's MqttPingSender (renamed package, not served): Paho's ping
// sender, which also reports to the ping events it is given.
package com.obvaria.mqtt.pingsender

interface MqttPingSender : org.eclipse.paho.client.mqttv3.MqttPingSender {
    /** Where this sender reports its pings from now on. */
    fun c(pingSenderEvents: IPingSenderEvents)
}
