/*
 * Carries one checkout response as Gson maps it from JSON: amounts with their currency
 * counterparts, discounts, fees, coupon and cashback display data, tax details and the session
 * identifier, all as nullable fields with no logic of their own.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from stripping or renaming this class and its members, which
 * reflection-based Gson needs in order to find them. Because every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor that Gson can use. A key absent from the
 * JSON therefore keeps its default, for example 0.0 for amount. An explicit JSON null still sets
 * null, so callers must handle null even on the Double fields. Three properties use names that
 * differ from their JSON keys: donationAttributes, toHideBillBreakup and amsCtaConfig.
 */
@Keep
data class PaymentCheckoutData(
    @SerializedName("amount") val amount: Double? = 0.0,
    @SerializedName("fees") val fees: List<FeeDto>? = null,
    @SerializedName("couponInfo") val couponInfo: CouponInfoDto? = null,
    @SerializedName("totalFinalAmountInCurrency") val totalFinalAmountInCurrency: Double? = 0.0,
    @SerializedName("discountAmount") val discountAmount: Double? = 0.0,
    @SerializedName("cashbackCardTopText") val cashbackCardTopText: String? = null,
    @SerializedName("cashbackPopupInfo") val cashbackPopupInfo: CashbackPopupInfo? = null,
    @SerializedName("discountPercentage") val discountPercentage: Double? = 0.0,
    @SerializedName("cashbackCardMiddleText") val cashbackCardMiddleText: String? = null,
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("gstInfo") val gstInfo: GstInfo? = null,
    @SerializedName("cashbackCardBottomText") val cashbackCardBottomText: String? = null,
    @SerializedName("discountAmountInCurrency") val discountAmountInCurrency: Double? = 0.0,
    @SerializedName("currencyDto") val currencyDto: CurrencyDto? = null,
    @SerializedName("couponCard") val couponCard: CouponCard? = null,
    @SerializedName("placeOfSupply") val placeOfSupply: PlaceOfSupplyDto? = null,
    @SerializedName("designParameters") val designParameters: DesignParameters? = null,
    @SerializedName("billDescription") val billDescription: String? = null,
    @SerializedName("amountInCurrency") val amountInCurrency: Double? = 0.0,
    @SerializedName("totalFinalAmount") val totalFinalAmount: Double? = 0.0,
    @SerializedName("upsellAdditionAmounts") val upsellAdditionAmounts: List<UpsellAdditionAmount>? = null,
    @SerializedName("additionalAttributes") val additionalAttributes: AdditionalAttributes? = null,
    @SerializedName("cashbackCardInfo") val cashbackCardInfo: CashbackCardInfoDto? = null,
    @SerializedName("isCouponInputTextDisabled") val isCouponInputTextDisabled: Boolean? = null,
    @SerializedName("billingSummaryPopup") val billingSummaryPopup: String? = null,
    @SerializedName("checkoutSessionId") val checkoutSessionId: String? = null,
    @SerializedName("toShowCouponEnteringOption") val toShowCouponEnteringOption: Boolean? = null,
    @SerializedName("donationAttributes") val donationDirectRecharge: DonationDirectRechargeDTO? = null,
    @SerializedName("paymentPurpose") val paymentPurpose: String? = null,
    @SerializedName("toHideBillBreakup") val toHideBillBreakdown: Boolean? = null,
    @SerializedName("taxInfo") val taxInfo: TaxInfoDto? = null,
    @SerializedName("priceBreakdownState") val priceBreakdownState: String? = null,
    @SerializedName("amsCtaConfig") val ctaConfig: CtaConfigDto? = null,
    @SerializedName("creditDueConfig") val creditDueConfig: CreditDueConfigDto? = null,
    @SerializedName("rechargeCheckoutDtos") val rechargeCheckoutDtos: List<RechargeCheckoutItemDto>? = null,
)
