/*
 * Qualifier marking MainRetrofitClient; unqualified requests resolve to another binding.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainRetrofitClient
