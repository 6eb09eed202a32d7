/*
 * Holds payment instrument details that Gson reads from the JSON keys named in each SerializedName
 * annotation.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All four fields default to null, so absent keys stay null.
 */
@Keep
data class SdkCheckoutDetails(
    @SerializedName("instrumentType") val instrumentType: String? = null,
    @SerializedName("instrumentIdentifier") val instrumentIdentifier: String? = null,
    @SerializedName("obfuscatedAccountName") val obfuscatedAccountName: String? = null,
    @SerializedName("bankName") val bankName: String? = null,
)
