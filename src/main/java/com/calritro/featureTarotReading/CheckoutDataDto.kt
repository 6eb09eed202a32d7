/*
 * Describes a checkout bill as Gson reads it: amounts with currency variants, discounts, cashback
 * card texts, a coupon-input flag and nested objects. Every field is nullable, so a missing key
 * leaves null and each reader must handle it.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckoutDataDto(
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("totalFinalAmountInCurrency")
    val totalFinalAmountInCurrency: Double?,
    @SerializedName("discountAmount")
    val discountAmount: Double?,
    @SerializedName("cashbackCardTopText")
    val cashbackCardTopText: String?,
    @SerializedName("isCouponInputTextDisabled")
    val isCouponInputTextDisabled: Boolean?,
    @SerializedName("discountPercentage")
    val discountPercentage: Double?,
    @SerializedName("cashbackCardMiddleText")
    val cashbackCardMiddleText: String?,
    @SerializedName("gstInfo")
    val gstInfo: GstInfoDto?,
    @SerializedName("cashbackCardBottomText")
    val cashbackCardBottomText: String?,
    @SerializedName("discountAmountInCurrency")
    val discountAmountInCurrency: Double?,
    @SerializedName("currencyDto")
    val currencyDto: CurrencyDto?,
    @SerializedName("designParameters")
    val designParameters: DesignParametersDto?,
    @SerializedName("billDescription")
    val billDescription: String?,
    @SerializedName("amountInCurrency")
    val amountInCurrency: Double?,
    @SerializedName("totalFinalAmount")
    val totalFinalAmount: Double?,
    @SerializedName("additionalAttributes")
    val additionalAttributes: AdditionalAttributesDto?
)
