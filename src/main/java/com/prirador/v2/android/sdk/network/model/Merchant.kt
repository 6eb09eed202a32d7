/*
 * Groups a nullable Config with nullable loginURI and priradorId strings.
 */
package com.prirador.v2.android.sdk.network.model

data class Merchant(
    val config: Config?,
    val loginURI: String?,
    val priradorId: String?
)
