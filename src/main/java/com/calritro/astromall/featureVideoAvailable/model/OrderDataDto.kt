/*
 * Order summary parsed by Gson from the JSON keys given in each SerializedName; every field is
 * nullable with a null default, so absent keys stay null.
 */
package com.calritro.astromall.featureVideoAvailable.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming or removing this class, which Gson fills by reflection.
 */
@Keep
data class OrderDataDto(
    @SerializedName("orderId") val orderId: Long? = null,
    @SerializedName("teldetraName") val teldetraName: String? = null,
    @SerializedName("teldetraPic") val teldetraPic: String? = null,
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("isVideoAvailable") val isVideoAvailable: Boolean? = null,
    @SerializedName("productName") val productName: String? = null,
    @SerializedName("creationTime") val creationTime: Long? = null,
)
