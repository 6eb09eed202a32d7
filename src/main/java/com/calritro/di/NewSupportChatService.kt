package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier for NewSupportChatService; provider and injection point must match.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewSupportChatService
