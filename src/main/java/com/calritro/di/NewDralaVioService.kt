package com.calritro.di

import javax.inject.Qualifier

/**
 * A qualifier for NewDralaVioService bindings; it tells apart bindings of the same type.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewDralaVioService
