// Stand-in for the Courier MQTT library's exception converter (renamed package, not served): turns what
// the Paho client threw into the library's CourierException (courier.error, in the sources).
package courier.error

import org.eclipse.paho.client.mqttv3.MqttException

object ExceptionConverter {
    /**
     * A Paho MqttException keeps its reason code, and its cause (the socket's error, such as an
     * UnknownHostException) becomes the cause; anything else becomes the cause itself.
     */
    fun convert(throwable: Throwable): CourierException = when (throwable) {
        is CourierException -> throwable
        is MqttException -> CourierException(throwable.reasonCode, throwable.message, throwable.cause ?: throwable)
        else -> CourierException(message = throwable.message, cause = throwable)
    }
}
