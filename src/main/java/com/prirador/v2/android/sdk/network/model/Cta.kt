/*
 * Groups three nullable strings for a call-to-action: background, border and text.
 */
package com.prirador.v2.android.sdk.network.model

data class Cta(
    val background: String?,
    val border: String?,
    val text: String?
)
