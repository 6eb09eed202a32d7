/*
 * Qualifier separating AuthToken values from other bindings of that type.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthToken
