/*
 * Qualifier separating the injected user id from other same-typed bindings.
 */
package com.calritro.di.mqtt

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserId
