/*
 * JSON request body pairing a user id with the hiddenByUser flag; neither field is nullable.
 */
package com.calritro.walletTransactions.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HideLedgerRequestBody(
    @SerializedName("userId") val userId: Long,
    @SerializedName("hiddenByUser") val hiddenByUser: Boolean
)
