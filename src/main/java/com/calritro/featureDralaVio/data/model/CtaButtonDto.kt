/*
 * Gson model for a button: its label, its claimed text and an optional redeemId.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * redeemId may be null, but redeemReward needs a non-null id.
 */
@Keep
data class CtaButtonDto(
    @SerializedName("label") val label: String?,
    @SerializedName("claimedText") val claimedText: String?,
    @SerializedName("redeemId") val redeemId: Long?
)
