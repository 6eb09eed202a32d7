/*
 * Holds the credit-dues response, pairing credit details with the dues-left configuration; each
 * defaults to an empty instance.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AtCreditsDueDto(
    @SerializedName("atCreditDetails")
    val atCreditDetails: AtCreditDetails? = AtCreditDetails(),

    @SerializedName("duesLeftConfig")
    val duesLeftConfig: DuesLeftConfigDto? = DuesLeftConfigDto()

)
