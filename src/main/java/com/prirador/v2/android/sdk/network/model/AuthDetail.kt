/*
 * Immutable value holding authentication details; only channel, isCrossDevice, communicationMode
 * and errorDetails are nullable, and every other field is declared non-null.
 */
package com.prirador.v2.android.sdk.network.model

data class AuthDetail(
    val asId: String,
    val channel: String?,
    val communicationDelivered: Boolean,
    val isCrossDevice: Boolean?,
    val status: String,
    val token: String,
    val uiId: String,
    val user: User,
    val webauthnRegistered: Boolean,
    val communicationMode: String?,
    val errorDetails: String?
)
