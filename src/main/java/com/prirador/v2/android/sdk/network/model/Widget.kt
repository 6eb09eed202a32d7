/*
 * Widget styling with nullable background and border strings.
 */
package com.prirador.v2.android.sdk.network.model

data class Widget(
    val background: String?,
    val border: String?
)
