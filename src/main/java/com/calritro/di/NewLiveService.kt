package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier for NewLiveService; consumers must repeat it to match.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewLiveService
