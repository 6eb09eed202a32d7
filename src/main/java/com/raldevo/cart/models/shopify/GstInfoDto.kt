/*
 * Gson-mapped tax entry holding a preformatted displayValue next to the raw numeric value and an
 * integer percentage.
 */
package com.raldevo.cart.models.shopify

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GstInfoDto(
    @SerializedName("displayValue")
    val displayValue: String? = null,

    @SerializedName("percentage")
    val percentage: Int? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("value")
    val value: Double? = null
)
