/*
 * Qualifier for NewChatService; both injection site and provider need it.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewChatService
