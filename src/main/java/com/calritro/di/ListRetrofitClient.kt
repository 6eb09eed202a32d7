/*
 * Qualifier for ListRetrofitClient; providers and consumers must both use it.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ListRetrofitClient
