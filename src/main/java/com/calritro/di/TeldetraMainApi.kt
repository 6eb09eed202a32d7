package com.calritro.di

import javax.inject.Qualifier

/**
 * A qualifier for TeldetraMainApi bindings; an unqualified request gets a different binding.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TeldetraMainApi
