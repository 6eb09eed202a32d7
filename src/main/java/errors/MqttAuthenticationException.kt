package errors

/** Reported to the crash log when the MQTT broker refuses the credentials while online. */
class MqttAuthenticationException(message: String) : Exception(message)
