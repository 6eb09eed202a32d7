/*
 * Suspends 200 ms, then runs the wrapped callback on each invocation.
 */
package com.calritro.featuredailycompatibility.ui

import kotlinx.coroutines.delay

internal class DelayedAction(private val action: () -> Unit) {
    suspend operator fun invoke() {
        delay(200)
        this.action.invoke()
    }
}
