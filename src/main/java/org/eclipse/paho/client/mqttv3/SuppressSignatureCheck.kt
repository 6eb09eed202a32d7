package org.eclipse.paho.client.mqttv3

/**
 * Suppresses signature checks for the annotated class, function or constructor.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class SuppressSignatureCheck
