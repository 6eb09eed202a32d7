package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier marking NewListService bindings, distinct from unqualified same-type ones.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewListService
