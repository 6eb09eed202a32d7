/*
 * Qualifier telling NewAstromallService bindings apart from others of that type.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewAstromallService
