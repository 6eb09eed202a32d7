/*
 * Dagger provider for the MQTT client configuration, which MqttModule assembles from the
 * authenticator, the ping sender and a Context.
 */
package mqtt;

import android.content.Context;

import com.obvaria.mqtt.auth.Authenticator;
import com.obvaria.mqtt.pingsender.MqttPingSender;

import mqttconfig.MqttConfiguration;

import app.mqtt.MqttModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ClientConfigurationFactory implements Factory<MqttConfiguration> {
    public static MqttConfiguration provideClientConfiguration(Authenticator authenticator, MqttPingSender pingSender, Context context) {
        // A null configuration from MqttModule throws here rather than reaching the MQTT client.
        return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.createMqttConfiguration(authenticator, pingSender, context));
    }
}
