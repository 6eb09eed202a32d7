// Stand-in for the Courier MQTT library's service annotations (renamed package, not served): they mark a
// service interface's methods with the topic they send to or subscribe to, and their arguments.
package com.obvaria.courier.annotation

import com.obvaria.courier.QoS

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Send(val topic: String, val qos: QoS = QoS.ZERO)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Subscribe(val topic: String, val qos: QoS = QoS.ZERO)

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Path(val value: String)

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Data

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Callback
