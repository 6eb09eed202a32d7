/*
 * Qualifier marking AstroMallApi bindings apart from other same-type bindings.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AstroMallApi
