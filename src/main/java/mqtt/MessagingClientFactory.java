/*
 * Dagger provider that wraps an MQTT client into a CourierClient through MqttModule.createCourier;
 * a null result throws instead of being injected.
 */
package mqtt;

import com.obvaria.mqtt.client.MqttClient;

import courier.client.CourierClient;

import app.mqtt.MqttModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MessagingClientFactory implements Factory<CourierClient> {
    public static CourierClient provideMessagingClient(MqttClient mqttClient) {
        return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.createCourier(mqttClient));
    }
}
