package app.recharge.domain

/**
 * Every property has a default, so an instance can be built with no arguments, and nested objects
 * start as their own defaults rather than null. As a result, a missing value looks the same as a
 * real 0.0, "", false or empty list. The upsell amounts are typed List<Any>, so readers must check
 * and cast each element.
 */
data class PaymentCheckoutDataDomain (
    val amount : Double = 0.0,
    val rechargeCheckoutDtos : List<RechargeCheckoutItemDomain> = emptyList(),
    val fees : List<FeeDomain>  = emptyList(),
    val couponInfo : CouponInfoDomain = CouponInfoDomain(),
    val totalFinalAmountInCurrency : Double = 0.0,
    val discountAmount : Double = 0.0,
    val cashbackCardTopText : String = "",
    val cashbackPopupInfo : CashbackPopupInfoDomain = CashbackPopupInfoDomain(),
    val upsellAdditionAmounts : List<Any> = emptyList(),
    val discountPercentage : Double = 0.0,
    val cashbackCardMiddleText : String = "",
    val cta : String = "",
    val gstInfo : GstInfoDomain = GstInfoDomain(),
    val cashbackCardBottomText : String = "",
    val discountAmountInCurrency : Double = 0.0,
    val currencyDto : CurrencyDomain = CurrencyDomain(),
    val couponCard : CouponCardDomain = CouponCardDomain(),
    val designParameters : DesignParameters2 = DesignParameters2(),
    val billDescription : String = "",
    val amountInCurrency : Double = 0.0,
    val totalFinalAmount : Double = 0.0,
    val additionalAttributes : AdditionalAttributesDomain = AdditionalAttributesDomain(),
    val isDiscountAvailable : Boolean = false,
    val cashbackCardInfo : CashbackCardInfoDomain = CashbackCardInfoDomain(),
    val isCouponInputTextDisabled : Boolean = false,
    val placeOfSupplyDomain : PlaceOfSupplyDomain = PlaceOfSupplyDomain(),
    val checkoutSessionId : String = "",
    val toShowCouponEnteringOption : Boolean = false,
    val donationDirectRecharge : DonationDirectRecharge = DonationDirectRecharge(),
    val paymentPurpose : String = "",
    val billingSummaryPopup : String = "",
    val toHideBillBreakdown : Boolean = false,
    val taxInfo : TaxInfoDomain = TaxInfoDomain(),
    val priceBreakdownState : String = "",
    val ctaConfig : CtaConfigDomain = CtaConfigDomain(),
    val creditDueConfig : CreditDueConfigDomain = CreditDueConfigDomain(),
)
