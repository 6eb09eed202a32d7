/*
 * Gson model with one nullable flag for showing AutoPay V5 info on the checkout page.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CheckoutPageAutoPayV5InfoDto(
    @SerializedName("isToShowAutoPayV5Info")
    val isToShowAutoPayV5Info: Boolean? = null
)
