// Stand-in for the Courier MQTT library's Android client factory interface (renamed package, not
// served); the first commit holds its implementation, app.mqtt2.AndroidMqttClientFactory.
package com.obvaria.mqtt.client.factory

import android.content.Context
import com.obvaria.keepalive.KeepAliveFailureHandler
import com.obvaria.mqtt.client.internal.KeepAliveProvider
import com.obvaria.mqtt.client.v3.IAndroidMqttClient
import com.obvaria.mqtt.event.EventHandler
import com.obvaria.mqtt.pingsender.IPingSenderEvents
import com.obvaria.networktracker.NetworkStateTracker
import mqttconfig.MqttConfiguration

interface IAndroidMqttClientFactory {
    fun a(
        context: Context,
        mqttConfiguration: MqttConfiguration,
        networkStateTracker: NetworkStateTracker,
        keepAliveProvider: KeepAliveProvider,
        keepAliveFailureHandler: KeepAliveFailureHandler,
        eventHandler: EventHandler,
        pingEventHandler: IPingSenderEvents
    ): IAndroidMqttClient
}
