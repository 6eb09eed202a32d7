/*
 * Qualifier for CompatibilityApi; binary retention hides it from reflection.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CompatibilityApi
