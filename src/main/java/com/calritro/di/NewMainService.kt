package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier selecting NewMainService among several bindings of one type.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewMainService
