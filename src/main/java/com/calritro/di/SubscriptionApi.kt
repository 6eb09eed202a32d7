package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier for SubscriptionApi; binary retention keeps it out of reflection.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SubscriptionApi
