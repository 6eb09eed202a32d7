package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier for NewOrderViewService, kept in class files only.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewOrderViewService
