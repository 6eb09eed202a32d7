/*
 * Runs a task up to three counted attempts and returns its first RetrySuccess.
 */
package com.microsoft.clarity.util

import com.microsoft.clarity.exceptions.RetriesExhaustedException

internal object Retry {
    fun runWithRetry(task: () -> RetryResult): RetrySuccess {
        val maxRetries = 3
        var retries = 0

        // Only failures and thrown exceptions count as attempts
        while (retries < maxRetries) {
            try {
                when (val result = task()) {
                    is RetrySuccess -> return result
                    is RetryFailure -> retries++
                }
            } catch (e: Exception) {
                retries++
                if (retries >= maxRetries) {
                    throw e
                }
            }
        }

        // Reached when the third counted attempt is a RetryFailure, as in failure, exception,
        // failure; if the third is an exception, the catch rethrows it instead.
        throw RetriesExhaustedException(maxRetries)
    }
}
