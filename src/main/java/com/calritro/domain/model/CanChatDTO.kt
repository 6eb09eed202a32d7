/*
 * Gson-mapped response carrying status, reason and message strings, a nested CanChatData, and
 * fields for minimum recharge, low balance, credits due and auto-pay eligibility.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.raldevo.data.models.LowRechargeInfoDto
import com.google.gson.annotations.SerializedName
import com.calritro.payments.data.AtCreditsDueDto

/**
 * Keep stops shrinking from renaming the fields Gson fills by reflection; every parameter has a
 * default, so a missing key keeps its default, but an explicit JSON null still gives null.
 */
@Keep
data class CanChatDTO(
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("reason")
    val failReason: String? = "",
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("flag")
    val flag: String? = null,
    @SerializedName("data")
    val data: CanChatData? = null,
    @SerializedName("minimumRechargeBalanceInCurrency")
    val minimumRechargeBalanceInCurrency: Double? = 0.0,
    @SerializedName("lowBalanceAttributes")
    val lowBalanceAttributes: LowRechargeInfoDto? = LowRechargeInfoDto(),
    @SerializedName("atCreditsDto")
    val creditsDueDto: AtCreditsDueDto? = AtCreditsDueDto(),
    @SerializedName("isUserEligibleForAutoPayV6")
    val isUserEligibleForAutoPayV6: Boolean? = false,
)
