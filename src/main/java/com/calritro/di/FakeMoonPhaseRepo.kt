/*
 * Qualifier selecting the FakeMoonPhaseRepo binding among same-type bindings.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FakeMoonPhaseRepo
