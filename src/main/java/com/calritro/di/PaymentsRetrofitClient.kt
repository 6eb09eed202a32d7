package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier for PaymentsRetrofitClient among bindings sharing the same type.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PaymentsRetrofitClient
