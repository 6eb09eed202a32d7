/*
 * Carries a cashback banner widget's call-to-action, offer name, title and discount texts, each
 * nullable and bound to a same-named JSON key.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomCashBackBannerBottomWidget(
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("offerName")
    val offerName: String? = null,
    @SerializedName("titleText")
    val titleText: String? = null,
    @SerializedName("discountText")
    val discountText: String? = null
)
