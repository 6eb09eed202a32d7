/*
 * Nullable heading and subheading text carried in the data object of RenewCashBackExpiryDto.
 */
package com.calritro.walletTransactions.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RenewCashBackExpiryDataDto(
    @SerializedName("heading") val heading: String?,
    @SerializedName("subHeading") val subHeading: String?,
)
