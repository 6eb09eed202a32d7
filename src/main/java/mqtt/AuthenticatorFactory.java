/*
 * Dagger provider for the MQTT Authenticator: MqttModule builds it from the user name and
 * password, and a null result throws.
 */
package mqtt;

import com.obvaria.mqtt.auth.Authenticator;

import app.mqtt.MqttModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AuthenticatorFactory implements Factory<Authenticator> {
    public static Authenticator provideAuthenticator(String userName, String password) {
        return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.createAuthenticator(userName, password));
    }
}
