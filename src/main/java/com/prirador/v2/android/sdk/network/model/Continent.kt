/*
 * Wraps one nullable continent code read from the JSON key "code".
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName

data class Continent(
    @SerializedName("code")
    val code: String?
)
