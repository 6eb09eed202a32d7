// Stand-in for the Courier MQTT library's client dependencies (renamed package, not served): what
// mqttclient.MqttClientImpl is built from.
package clientinternal

import android.content.Context
import mqttconfig.MqttConfiguration

class MqttClientDependencies(val context: Context, val mqttConfiguration: MqttConfiguration)
