/*
 * Gathers what a credits bottom sheet needs: credit details, recharge popup content, payment info
 * and a flag for showing that popup.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calritro.atPayments.paylater.model.PaymentInfo

/**
 * Unlike the nested popup DTO, this class does not implement Serializable.
 * toShowAtCreditsRechargeInfo defaults to false when absent.
 */
@Keep
data class AtCreditsBottomSheetInfo(
    @SerializedName("atCreditDetails")
    val atCreditDetails: AtCreditDetails? = AtCreditDetails(),
    @SerializedName("atCreditsRechargeInfo")
    val atCreditsRechargeInfo: AtCreditsActivatePopUpInfoDto? = AtCreditsActivatePopUpInfoDto(),
    @SerializedName("paymentInfo")
    val paymentInfo: PaymentInfo? = PaymentInfo(),
    @SerializedName("toShowAtCreditsRechargeInfo")
    val toShowAtCreditsRechargeInfo: Boolean? = false
)
