/*
 * Groups nullable Cta, Input, Social, Text and Widget parts with an optional theme string.
 */
package com.prirador.v2.android.sdk.network.model

data class Colors(
    val cta: Cta?,
    val input: Input?,
    val social: Social?,
    val text: Text?,
    val theme: String?,
    val widget: Widget?
)
