/*
 * Cashback popup texts parsed from JSON.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * additionalDiscountText defaults to empty rather than null, though an explicit JSON null still
 * sets it null.
 */
@Keep
data class CashbackPopupInfo(
    @SerializedName("cashbackCodeTitleText") val cashbackCodeTitleText: String? = null,
    @SerializedName("cashbackAmountSuccessText") val cashbackAmountSuccessText: String? = null,
    @SerializedName("additionalDiscountText") val additionalDiscountText: String? = ""

)
