package com.calritro.di

import javax.inject.Qualifier

/**
 * A qualifier for TeldetraListApi bindings; injection points must use the same annotation.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TeldetraListApi
