/*
 * Qualifier selecting NewCheckoutService among bindings sharing one type.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewCheckoutService
