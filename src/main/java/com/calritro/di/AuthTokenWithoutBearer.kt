/*
 * Qualifier for AuthTokenWithoutBearer; injection sites must carry this annotation.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthTokenWithoutBearer
