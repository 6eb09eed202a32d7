package com.prirador.v2.android.sdk.network.model

/**
 * Groups six nullable sections; a missing section is held as null, not a default.
 */
data class Sx(
    val body: Body?,
    val heading: Heading?,
    val primaryButton: PrimaryButton?,
    val primaryInput: PrimaryInput?,
    val sso: Sso?,
    val widget: WidgetX?
)
