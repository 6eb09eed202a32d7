package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier for NewKundliService; its binary retention hides it from reflection.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewKundliService
