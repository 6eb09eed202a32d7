/*
 * Gson model holding the cashback pop-up's pre-applied and post-applied texts and a coupon prefix;
 * any absent JSON key leaves its field null.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CashBackPopUpTextDto(
    @SerializedName("postApplied")
    val postApplied: String? = null,
    @SerializedName("preApplied")
    val preApplied: String? = null,
    @SerializedName("couponPrefix")
    val couponPrefix: String? = null,
)
