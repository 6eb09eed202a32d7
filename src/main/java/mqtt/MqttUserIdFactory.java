/*
 * Dagger provider that turns the boxed user id into the MQTT user id string via
 * MqttModule.formatUserId.
 */
package mqtt;

import app.mqtt.MqttModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MqttUserIdFactory implements Factory<String> {
    public static String provideUserId(Long userId) {
        return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.formatUserId(userId));
    }
}
