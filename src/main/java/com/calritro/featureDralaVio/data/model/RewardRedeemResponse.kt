/*
 * Gson model for a reward redemption reply, holding a status string and an optional result
 * payload.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RewardRedeemResponse(

    @SerializedName("status")
    val status: String?,

    @SerializedName("data")
    val data: RedeemResultDto?
)
