/*
 * Groups the fields of one response. Only intent, uid and communicationMode are nullable; every
 * other field, including the timer settings, is declared non-null.
 */
package com.prirador.v2.android.sdk.network.model

data class QuantumLeap(
    val asId: String,
    val channel: String,
    val channelAuthToken: String,
    val channels: List<String>,
    val intent: String?,
    val pollingRequired: Boolean,
    val state: String,
    val status: String,
    val timerSettings: TimerSettings,
    val uid: String?,
    val communicationMode: String?
)
