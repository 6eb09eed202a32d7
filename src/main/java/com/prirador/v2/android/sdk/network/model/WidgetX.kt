/*
 * Nullable background and border colour strings, either possibly missing.
 */
package com.prirador.v2.android.sdk.network.model

data class WidgetX(
    val background: String?,
    val borderColor: String?
)
