/*
 * Dagger provider of the MQTT token string, which MqttModule.resolveAuthToken derives from the
 * auth token; null throws.
 */
package mqtt;

import app.mqtt.MqttModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MqttTokenFactory implements Factory<String> {
    public static String provideToken(String authToken) {
        return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.resolveAuthToken(authToken));
    }
}
