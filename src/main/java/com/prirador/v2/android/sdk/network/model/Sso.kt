/*
 * Has the same four nullable fields as PrimaryButton, but is a separate type.
 */
package com.prirador.v2.android.sdk.network.model

data class Sso(
    val background: String?,
    val borderColor: String?,
    val borderRadius: Int?,
    val color: String?
)
