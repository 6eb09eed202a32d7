/*
 * Holds one recharge amount option that Gson fills from the JSON keys named in each
 * @SerializedName. Every field is nullable, so an explicit JSON null arrives as null. Every
 * parameter has a default, so Kotlin also generates a no-arg constructor, and keys missing from
 * the JSON keep these defaults, such as "INR" for currencyIsoCode.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RechargeAmountData(

	@SerializedName("id") val id: Long? = 0,

	@SerializedName("amount") val amount: Double? = 0.0,

	@SerializedName("amountInInr") val amountInInr: Double? = 0.0,

	@SerializedName("amountDisplayText") val amountDisplayText: String? = "",

	@SerializedName("isPopularRecharge") val isPopularRecharge: Boolean? = false,

	@SerializedName("discountDisplayText") val discountDisplayText: String? = "",

	@SerializedName("isNewUserOffer") val isNewUserOffer: Boolean? = false,

	@SerializedName("discount") val discount: Double? = 0.0,

	@SerializedName("isDefaultSelectedAmount") val isDefaultSelectedAmount: Boolean? = false,

	@SerializedName("currencyIsoCode") val currencyIsoCode: String? = "INR",

	@SerializedName("toRefreshPaymentMethods") val toRefreshPaymentMethods: Boolean? = false,

	@SerializedName("primaryDisplayText") val primaryDisplayText: String? = "",

	@SerializedName("secondaryDisplayText") val secondaryDisplayText: String? = ""
)
