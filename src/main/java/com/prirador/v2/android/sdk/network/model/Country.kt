/*
 * Carries a nullable country code and name, read from the JSON keys "code" and "name".
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?
)
