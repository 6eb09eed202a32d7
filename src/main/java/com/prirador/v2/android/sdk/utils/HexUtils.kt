/*
 * Renders each byte as two lowercase hex digits, so 0x0A, 0xFF become "0aff".
 */
package com.prirador.v2.android.sdk.utils

fun ByteArray.toHex(): String =
    joinToString(separator = "") { String.format("%02x", it) }
