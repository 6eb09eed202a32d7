/*
 * Holds four nullable button style values, kept as given without any parsing or checks.
 */
package com.prirador.v2.android.sdk.network.model

data class PrimaryButton(
    val background: String?,
    val borderColor: String?,
    val borderRadius: Int?,
    val color: String?
)
