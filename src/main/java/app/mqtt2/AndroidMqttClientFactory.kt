/*
 * Builds the Android MQTT client. The factory takes the ping sender held by the configuration and
 * passes the given ping event handler to that sender's c method. It then hands the same sender to
 * AndroidMqttClient, along with the context, configuration, network tracker, keep-alive provider,
 * event handler and failure handler.
 */
package app.mqtt2

import android.content.Context
import androidclient.AndroidMqttClient
import com.obvaria.keepalive.KeepAliveFailureHandler
import com.obvaria.mqtt.client.factory.IAndroidMqttClientFactory
import com.obvaria.mqtt.client.internal.KeepAliveProvider
import com.obvaria.mqtt.client.v3.IAndroidMqttClient
import com.obvaria.mqtt.event.EventHandler
import com.obvaria.mqtt.pingsender.IPingSenderEvents
import com.obvaria.networktracker.NetworkStateTracker
import mqttconfig.MqttConfiguration

class AndroidMqttClientFactory : IAndroidMqttClientFactory {
    override fun a(
        context: Context,
        mqttConfiguration: MqttConfiguration,
        networkStateTracker: NetworkStateTracker,
        keepAliveProvider: KeepAliveProvider,
        keepAliveFailureHandler: KeepAliveFailureHandler,
        eventHandler: EventHandler,
        pingEventHandler: IPingSenderEvents
    ): IAndroidMqttClient {
        val pingSender = mqttConfiguration.pingSender
        // This call runs before the client is constructed, so the sender has already received the
        // ping event handler when the client gets it.
        pingSender.c(pingEventHandler)
        return AndroidMqttClient(
            context,
            mqttConfiguration,
            networkStateTracker,
            pingSender,
            keepAliveProvider = keepAliveProvider,
            eventHandler = eventHandler,
            keepAliveFailureHandler = keepAliveFailureHandler
        )
    }
}
