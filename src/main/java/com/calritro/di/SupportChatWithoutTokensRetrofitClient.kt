package com.calritro.di

import javax.inject.Qualifier

/**
 * Qualifier for SupportChatWithoutTokensRetrofitClient; both ends must carry it.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SupportChatWithoutTokensRetrofitClient
