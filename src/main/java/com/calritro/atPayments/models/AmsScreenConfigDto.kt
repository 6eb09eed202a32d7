/*
 * Holds the display settings for the AMS amount-selection screen, parsed from JSON by Gson through
 * the @SerializedName keys. Every parameter has a default, so Kotlin also generates a no-argument
 * constructor, and keys absent from the JSON keep their defaults. A key sent with an explicit null
 * overrides even the non-null defaults such as amsCtaTextColor or toShowPreSelectedAmount.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AmsScreenConfigDto(
    @SerializedName("offerImageUrl") val offerImageUrl: String? = null,
    @SerializedName("offerImageUrlThemeHexCode") val offerImageUrlThemeHexCode: String? = null,
    @SerializedName("walletBalanceWidgetType") val walletBalanceWidgetType: String? = null,
    @SerializedName("customAmountWidgetTittle") val customAmountWidgetTitle: String? = null,
    @SerializedName("amountObjectClickRedirectionType") val amountObjectClickRedirectionType: String? = null,
    @SerializedName("shouldShowCustomAmountTab") val shouldShowCustomAmountTab: Boolean? = null,
    @SerializedName("amsWidgetNewOrdering") val amsWidgetOrdering: List<String>? = null,
    @SerializedName("amsCtaText") val amsCtaText: String? = null,
    @SerializedName("amsCtaTextColor") val amsCtaTextColor: String? = "#FFFFFF",
    @SerializedName("amsScreenCtaBackgroundGradientList") val amsScreenCtaBackgroundGradientList: List<String>? = null,
    @SerializedName("amsScreenDesignConfig") val amsScreenDesignConfig: AmsScreenDesignConfig? = null,
    @SerializedName("toShowPreSelectedAmount") val shouldShowPreSelectedAmount: Boolean? = true,
    @SerializedName("currencyChangeWidgetType") val currencyChangeWidgetType: String? = null,
    @SerializedName("shouldShowRevampedWalletBalanceWidget") val shouldShowRevampedWalletBalanceWidget: Boolean? = null,
    @SerializedName("shouldShowQuickRechargeRevamp") val shouldShowQuickRechargeRevamp: Boolean? = null,
    @SerializedName("bottomSheetConfig") val bottomSheetConfig: BottomSheetConfig? = null,
    @SerializedName("amsScreenTitleText") val amsScreenTopBarTitle:String? = null
)
