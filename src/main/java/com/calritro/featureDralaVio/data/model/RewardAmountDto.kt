/*
 * Holds a reward as a numeric amount plus its preformatted string; either is null if missing.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RewardAmountDto(
    @SerializedName("amount") val amount: Double?,
    @SerializedName("amountString") val amountString: String?
)
