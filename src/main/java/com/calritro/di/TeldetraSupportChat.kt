package com.calritro.di

import javax.inject.Qualifier

/**
 * A qualifier for TeldetraSupportChat bindings; the provider and the injection site must both
 * carry it.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TeldetraSupportChat
