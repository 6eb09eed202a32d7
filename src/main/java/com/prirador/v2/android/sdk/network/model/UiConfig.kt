/*
 * Gathers four nullable configuration sections; any of them may be missing.
 */
package com.prirador.v2.android.sdk.network.model

data class UiConfig(
    val colors: Colors?,
    val general: General?,
    val sx: Sx?,
    val widget: WidgetXX?
)
