// Stand-in for the Courier MQTT library's ping sender factory (renamed package, not served).
package pingsender

import android.content.Context
import com.obvaria.mqtt.pingsender.MqttPingSender

object PingSenderFactory {
    fun create(context: Context, config: PingSenderConfig): MqttPingSender = TimerPingSender(config)
}
