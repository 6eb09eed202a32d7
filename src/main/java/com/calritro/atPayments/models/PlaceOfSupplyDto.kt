/*
 * Gson-mapped place-of-supply strings, all nullable.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * placeOfSupplyValue is read from the JSON key placeOfSupplyText, not from its own name.
 */
@Keep
data class PlaceOfSupplyDto(
    @SerializedName("selectedState")
    val selectedState: String? = null,
    @SerializedName("warrant")
    val warrant: String? = null,
    @SerializedName("placeOfSupplyText")
    val placeOfSupplyValue: String? = null
)
