/*
 * Pairs two nullable Long settings, so callers must handle a missing interval or timeout.
 */
package com.prirador.v2.android.sdk.network.model

data class TimerSettings(
    val interval: Long?,
    val timeout: Long?
)
