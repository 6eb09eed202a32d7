/*
 * Gson fills this class from location JSON by the SerializedName keys. Every field is nullable, so
 * a missing key leaves that field null.
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName

data class IpLocation(
    @SerializedName("city")
    val city: City?,
    @SerializedName("continent")
    val continent: Continent?,
    @SerializedName("country")
    val country: Country?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("postalCode")
    val postalCode: String?,
    @SerializedName("subdivisions")
    val subdivisions: Subdivisions?,
)
