/*
 * Holds three nullable style strings, kept as received, with no parsing.
 */
package com.prirador.v2.android.sdk.network.model

data class Social(
    val background: String?,
    val border: String?,
    val text: String?
)
