/*
 * Dagger provider for the MQTT client, which MqttModule builds from a Context and the client
 * configuration; a null client throws instead of being injected into the courier.
 */
package mqtt;

import android.content.Context;

import com.obvaria.mqtt.client.MqttClient;

import mqttconfig.MqttConfiguration;

import app.mqtt.MqttModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MqttClientFactory implements Factory<MqttClient> {
    public static MqttClient provideMqttClient(Context context, MqttConfiguration configuration) {
        return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.createMqttClient(context, configuration));
    }
}
