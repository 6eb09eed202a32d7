package errors

/** Reported to the crash log when the MQTT connection fails its last allowed retry. */
class MqttMaxRetryException(message: String) : Exception(message)
