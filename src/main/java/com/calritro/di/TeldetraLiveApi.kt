package com.calritro.di

import javax.inject.Qualifier

/**
 * A qualifier for TeldetraLiveApi bindings. It is kept in class files, not visible to
 * reflection.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TeldetraLiveApi
