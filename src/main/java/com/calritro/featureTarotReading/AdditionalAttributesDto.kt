/*
 * Carries three nullable title texts that Gson fills by reflection from the JSON keys named in
 * each annotation.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdditionalAttributesDto(
    @SerializedName("totalRechargeAmountTitle")
    val totalRechargeAmountTitle: String?,
    @SerializedName("couponSectionTitleText")
    val couponSectionTitleText: String?,
    @SerializedName("rechargeAmountTitle")
    val rechargeAmountTitle: String?
)
