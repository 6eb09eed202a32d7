/*
 * Value type carrying one optional color string, compared by value.
 */
package com.prirador.v2.android.sdk.network.model

data class Body(
    val color: String?
)
