/*
 * Serializable holder of errors and metrics, each falling back to a default instance when omitted.
 */
package com.rudderstack.sdk.kotlin.core.internals.models

import kotlinx.serialization.Serializable

@Serializable
internal data class StatsCollection(
    val errors: Errors = Errors(),
    val metrics: Metrics = Metrics()
)
