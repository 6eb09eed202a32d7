/*
 * Holds two nullable cashback panel texts.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomCashbackPanelPopperTextDto(
    @SerializedName("titleText")
    val offerNameText: String? = null,
    @SerializedName("discountText")
    val discountText: String? = null
)
