/*
 * Dagger provider for the ping sender that the MQTT client configuration takes.
 */
package mqtt;

import android.content.Context;

import com.obvaria.mqtt.pingsender.MqttPingSender;

import app.mqtt.MqttModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PingSenderFactory implements Factory<MqttPingSender> {
    /**
     * The ping sender comes from MqttModule.createPingSender for the given Context.
     */
    public static MqttPingSender providePingSender(Context context) {
        // checkNotNullFromProvides throws a NullPointerException instead of returning null, so no
        // configuration is built without a ping sender.
        return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.createPingSender(context));
    }
}
