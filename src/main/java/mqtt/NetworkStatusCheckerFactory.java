/*
 * Dagger provider for the NetworkStatusChecker, which MqttModule.createLocalStore builds from a
 * Context; if that returns null, checkNotNullFromProvides throws a NullPointerException.
 */
package mqtt;

import android.content.Context;

import com.calritro.utils.NetworkStatusChecker;

import app.mqtt.MqttModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NetworkStatusCheckerFactory implements Factory<NetworkStatusChecker> {
    public static NetworkStatusChecker provideNetworkStatusChecker(Context context) {
        return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.createLocalStore(context));
    }
}
