/*
 * Builds an MqttClient by wrapping the context and configuration in MqttClientDependencies for
 * MqttClientImpl, so each create call yields a new client.
 */
package app.mqtt2

import android.content.Context
import clientinternal.MqttClientDependencies
import com.obvaria.mqtt.client.MqttClient
import mqttclient.MqttClientImpl
import mqttconfig.MqttConfiguration

abstract class MqttClientProvider {
    companion object {
        fun create(
            context: Context,
            mqttConfiguration: MqttConfiguration
        ): MqttClient = MqttClientImpl(MqttClientDependencies(context, mqttConfiguration))
    }
}
