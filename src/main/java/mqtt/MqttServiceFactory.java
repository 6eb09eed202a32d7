/*
 * Dagger provider for the MqttService, which MqttModule creates from the CourierClient, so the
 * service comes after the courier and comes before the chat repository.
 */
package mqtt;

import com.calritro.data.remote.MqttService;

import courier.client.CourierClient;

import app.mqtt.MqttModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MqttServiceFactory implements Factory<MqttService> {
    public static MqttService provideMqttService(CourierClient courier) {
        return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.provideMqttService(courier));
    }
}
