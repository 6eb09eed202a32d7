/*
 * Qualifier marking which injected value is the MQTT user name.
 */
package com.calritro.di.mqtt

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MQTTUserName
