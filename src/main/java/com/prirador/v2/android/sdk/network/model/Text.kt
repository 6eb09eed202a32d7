/*
 * Carries two optional strings, a body and a heading; either may be null.
 */
package com.prirador.v2.android.sdk.network.model

data class Text(
    val body: String?,
    val heading: String?
)
