/*
 * Holds the texts of a cashback offer widget; fields default to empty strings, and the button text
 * is read from the JSON key cta.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomCashbackPanelBottomWidgetDto(
    @SerializedName("offerName")
    val offerName: String? = "",
    @SerializedName("titleText")
    val titleText: String? = "",
    @SerializedName("cta")
    val positiveCta: String? = "",
    @SerializedName("discountText")
    val discountText: String? = ""
)
