/*
 * Qualifier marking UserChatWithoutTokensRetrofitClient apart from same-type bindings.
 */
package com.calritro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserChatWithoutTokensRetrofitClient
