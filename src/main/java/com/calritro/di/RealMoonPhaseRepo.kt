package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier selecting RealMoonPhaseRepo instead of any other same-type binding.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RealMoonPhaseRepo
