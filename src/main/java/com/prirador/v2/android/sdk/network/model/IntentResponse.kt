/*
 * Pairs a required QuantumLeap with a OneTap that may be null.
 */
package com.prirador.v2.android.sdk.network.model

data class IntentResponse(
    val quantumLeap: QuantumLeap,
    val oneTap: OneTap?
)
