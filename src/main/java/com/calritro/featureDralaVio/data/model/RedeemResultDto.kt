/*
 * Describes a redeem outcome from JSON: a flag, an id, a reason string and nested wallet and
 * reward objects, which Gson fills recursively; absent keys leave fields null.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RedeemResultDto(
    @SerializedName("redeemed") val redeemed: Boolean?,
    @SerializedName("redeemId") val redeemId: Long?,
    @SerializedName("updatedWalletBalanceConfig") val updatedWalletBalanceConfig: WalletBalanceConfigDto?,
    @SerializedName("rewardAmount") val rewardAmount: RewardAmountDto?,
    @SerializedName("reason") val reason: String?
)
