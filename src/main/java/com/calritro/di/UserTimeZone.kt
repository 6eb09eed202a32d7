/*
 * Qualifier for UserTimeZone values, distinguishing them from other bindings of the same type.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserTimeZone
