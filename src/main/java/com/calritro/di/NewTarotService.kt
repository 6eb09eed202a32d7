package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier marking NewTarotService; unqualified lookups get a different binding.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewTarotService
