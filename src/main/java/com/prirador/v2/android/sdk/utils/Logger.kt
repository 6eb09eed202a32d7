/*
 * Wraps SDK logging behind PriradorSdk.isLoggingEnabled(). Every entry point checks that flag
 * first, and the exception variants build a message from the throwable's text with a fixed prefix.
 */
package com.prirador.v2.android.sdk.utils

import com.prirador.v2.android.sdk.main.PriradorSdk

/**
 * Messages are considered only when PriradorSdk.isLoggingEnabled() returns true.
 */
object Logger {
    fun log(message: String) {
        if (PriradorSdk.isLoggingEnabled()) {
        }
    }

    fun logException(throwable: Throwable) {
        if (PriradorSdk.isLoggingEnabled()) {
            "PRIRADOR EXCEPTION: ${throwable.message}"
        }
    }

    fun logThrowable(throwable: Throwable) {
        val isLogging = PriradorSdk.isLoggingEnabled()
        if (isLogging) {
            "PRIRADOR EXCEPTION: ${throwable.message}"
        }
    }
}
