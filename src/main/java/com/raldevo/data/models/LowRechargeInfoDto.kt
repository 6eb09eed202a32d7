/*
 * Describes a prompt read from JSON with a heading, call-to-action text and a nested card, plus
 * flags for showing wallet balance, slow recharge and a checkout nudge.
 */
package com.raldevo.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Strings default to empty, flags to false and the card to an empty one.
 */
@Keep
data class LowRechargeInfoDto(
    @SerializedName("card")
    val card: LowRechargeCard? = LowRechargeCard(),
    @SerializedName("cta")
    val cta: String? = "",
    @SerializedName("heading")
    val heading: String? = "",
    @SerializedName("toShowWalletBalance")
    val toShowWalletBalance: Boolean? = false,
    @SerializedName("toShowSlowRecharge")
    val toShowSlowRecharge: Boolean? = false,
    @SerializedName("toShowCheckoutNudge")
    val toShowCheckoutNudge: Boolean? = false
)
