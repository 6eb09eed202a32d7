/*
 * Qualifier marking which injected value is the MQTT password.
 */
package com.calritro.di.mqtt

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MQTTPassword
