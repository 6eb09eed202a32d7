/*
 * Qualifier for MainRetrofitWithoutAuthClient, kept in class files, not runtime.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainRetrofitWithoutAuthClient
