/*
 * Gson model whose @SerializedName keys keep the JSON names fixed even if the Kotlin fields are
 * renamed, and every field may be null.
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName

data class Network(
    @SerializedName("ip")
    val ip: String?,
    @SerializedName("ipLocation")
    val ipLocation: IpLocation?,
    @SerializedName("timezone")
    val timezone: String?
)
