// Stand-in for the Courier MQTT library's client configuration (renamed package, not served).
package mqttconfig

import com.obvaria.courier.logging.ILogger
import com.obvaria.mqtt.auth.Authenticator
import com.obvaria.mqtt.pingsender.MqttPingSender

/**
 * [interceptors] would see every packet; this replacement hands the packets to Paho unseen, so it
 * takes only an empty list.
 */
class MqttConfiguration(
    val logger: ILogger,
    val authenticator: Authenticator,
    val pingSender: MqttPingSender,
    val interceptors: List<Nothing> = emptyList(),
)
