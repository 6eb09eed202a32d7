/*
 * Gson target for the fee offer payload: button label, toast and body text, optional styling and
 * an amount, all nullable.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * evadeFeeAmount stays null when its key is missing, which callers can tell apart from an amount
 * of zero.
 */
@Keep
data class EvadeFeeDto(
    @SerializedName("evadeFeeCta")
    val evadeFeeCta: String? = null,
    @SerializedName("evasionToast")
    val evasionToast: String? = null,
    @SerializedName("evadeFeeText")
    val evadeFeeText: String? = null,
    @SerializedName("designParameters")
    val designParameters: EvadeFeeDesignParameters? = null,
    @SerializedName("evadeFeeAmount")
    val evadeFeeAmount: Double? = null
)
