/*
 * Describes one channel; all five fields, otpLength included, are nullable.
 */
package com.prirador.v2.android.sdk.network.model

data class Channel(
    val communicationMode: String?,
    val logo: String?,
    val name: String?,
    val otpLength: Int?,
    val type: String?
)
