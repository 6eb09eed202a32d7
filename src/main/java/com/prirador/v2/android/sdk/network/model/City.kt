/*
 * Holds a nullable city name, which Gson reads from the JSON key "name".
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("name")
    val name: String?
)
