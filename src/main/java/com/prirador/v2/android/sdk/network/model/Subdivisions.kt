/*
 * Pairs a nullable code and name, each read by Gson from a JSON key with the same name.
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName

data class Subdivisions(
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?,
)
