/*
 * Gson-mapped snapshot of a user's credit account, with its limits, used credit, status and UPI
 * details.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so readers must null-check. An absent upiInfo key yields an empty
 * UpiInfoDto rather than null.
 */
@Keep
data class AtCreditDetails(
    @SerializedName("availableLimit")
    val availableLimit: Double? = 0.0,
    @SerializedName("creditStatus")
    val creditStatus: String? = "",
    @SerializedName("totalLimit")
    val totalLimit: Double? = 0.0,
    @SerializedName("upiInfo")
    val upiInfo: UpiInfoDto? = UpiInfoDto(),
    @SerializedName("usedCredit")
    val usedCredit: Double? = 0.0,
    @SerializedName("userId")
    val userId: Long? = 0
)
