/*
 * Dagger provider for the MQTT chat repository, which MqttModule.createMqttServiceHandler builds
 * around the MqttService; checkNotNullFromProvides throws a NullPointerException if it returns
 * null.
 */
package mqtt;

import app.teldetra.repository.MqttChatRepository;
import com.calritro.data.remote.MqttService;

import app.mqtt.MqttModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MqttChatRepositoryFactory implements Factory<MqttChatRepository> {
    public static MqttChatRepository provideMqttChatRepository(MqttService service) {
        return Preconditions.checkNotNullFromProvides(MqttModule.INSTANCE.createMqttServiceHandler(service));
    }
}
