/*
 * Holds two nullable input style strings, stored exactly as received, unparsed.
 */
package com.prirador.v2.android.sdk.network.model

data class PrimaryInput(
    val background: String?,
    val borderColor: String?
)
