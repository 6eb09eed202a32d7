/*
 * Carries recurring-payment texts and flags that Gson fills from the JSON keys named in each
 * SerializedName annotation.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing key leaves it null.
 */
@Keep
data class RecurringPaymentDto(
    @SerializedName("positiveCta") val positiveCta: String? = null,
    @SerializedName("isAutoPayment") val isAutoPayment: Boolean? = null,
    @SerializedName("autoPayDescription") val autoPayDescription: String? = null,
    @SerializedName("negativeCta") val negativeCta: String? = null,
    @SerializedName("recurringPaymentsStatus") val recurringPaymentsStatus: String? = null
)
