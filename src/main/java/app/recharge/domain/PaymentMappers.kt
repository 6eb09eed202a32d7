/*
 * Converts the nullable checkout DTOs from the atPayments models into non-null domain objects that
 * downstream code can read without null checks. In the field mappers, a null scalar becomes a
 * fixed default (0.0, 0, 0L, false, or an empty string or list), currency being the exception. A
 * null nested DTO becomes a default-constructed domain object. A defaulted value replaces only
 * null, so an empty string or empty list from the server passes through as it is. The chain starts
 * at toPaymentCheckoutResponseUi, which unwraps data into toPaymentCheckoutUi, and that in turn
 * fans out to the per-type mappers; the mappers are stateless top-level extensions and need no
 * call order. No mapper recomputes totals, taxes or discounts from their parts, so the domain
 * values stay only as consistent as the server's.
 */
package app.recharge.domain

import com.calritro.atPayments.models.AdditionalAttributes
import com.calritro.atPayments.models.CashbackCardInfoDto
import com.calritro.atPayments.models.CashbackPopupInfo
import com.calritro.atPayments.models.CouponCard
import com.calritro.atPayments.models.CouponDetailsDto
import com.calritro.atPayments.models.CouponInfoDto
import com.calritro.atPayments.models.CreditDueConfigDto
import com.calritro.atPayments.models.CtaConfigDto
import com.calritro.atPayments.models.CurrencyDto
import com.calritro.atPayments.models.DesignParameters
import com.calritro.atPayments.models.DonationDirectRechargeDTO
import com.calritro.atPayments.models.EvadeFeeDesignParameters
import com.calritro.atPayments.models.EvadeFeeDto
import com.calritro.atPayments.models.FeeDto
import com.calritro.atPayments.models.GstInfo
import com.calritro.atPayments.models.PaymentCheckoutData
import com.calritro.atPayments.models.PaymentCheckoutResponseDto
import com.calritro.atPayments.models.PlaceOfSupplyDto
import com.calritro.atPayments.models.RechargeCheckoutItemDto
import com.calritro.atPayments.models.RechargeCheckoutMetadataDto
import com.calritro.atPayments.models.TaxComponentDto
import com.calritro.atPayments.models.TaxInfoDto
import com.calritro.atPayments.models.UpsellAdditionAmount

// ----------- PaymentCheckoutData -----------

fun PaymentCheckoutData.toPaymentCheckoutUi(): PaymentCheckoutDataDomain {
    // isDiscountAvailable is derived, not read: a null discountPercentage becomes 0.0 and gives
    // false, 5.0 gives true, and a negative value also gives false. The list fields map item by
    // item in server order and become empty lists when absent. The server's placeOfSupply lands in
    // placeOfSupplyDomain.
    return PaymentCheckoutDataDomain(
        amount = amount ?: 0.0,
        rechargeCheckoutDtos = rechargeCheckoutDtos?.map { it.toRechargeCheckoutItemUi() } ?: emptyList(),
        gstInfo = gstInfo?.toGstInfoUi() ?: GstInfoDomain(),
        amountInCurrency = amountInCurrency ?: 0.0,
        fees = fees?.map { it.toFeeUi() } ?: emptyList(),
        couponInfo = couponInfo?.toCouponInfoUi() ?: CouponInfoDomain(),
        isDiscountAvailable = (discountPercentage ?: 0.0) > 0.0,
        totalFinalAmount = totalFinalAmount ?: 0.0,
        toShowCouponEnteringOption = toShowCouponEnteringOption ?: false,
        totalFinalAmountInCurrency = totalFinalAmountInCurrency ?: 0.0,
        discountAmount = discountAmount ?: 0.0,
        cashbackCardTopText = cashbackCardTopText ?: "",
        cashbackPopupInfo = cashbackPopupInfo?.toCashbackPopupUi() ?: CashbackPopupInfoDomain(),
        upsellAdditionAmounts = upsellAdditionAmounts?.map { it.toUpsellAmountUi() } ?: emptyList(),
        discountPercentage = discountPercentage ?: 0.0,
        cashbackCardMiddleText = cashbackCardMiddleText ?: "",
        cta = cta ?: "",
        cashbackCardBottomText = cashbackCardBottomText ?: "",
        discountAmountInCurrency = discountAmountInCurrency ?: 0.0,
        currencyDto = currencyDto?.toCurrencyUi() ?: CurrencyDomain(),
        couponCard = couponCard?.toCouponCardUi() ?: CouponCardDomain(),
        designParameters = designParameters?.toDesignParametersUi() ?: DesignParameters2(),
        billDescription = billDescription ?: "",
        additionalAttributes = additionalAttributes?.toAmountTitles() ?: AdditionalAttributesDomain(),
        cashbackCardInfo = cashbackCardInfo?.toCashbackCardUi() ?: CashbackCardInfoDomain(),
        isCouponInputTextDisabled = isCouponInputTextDisabled ?: false,
        placeOfSupplyDomain = placeOfSupply?.toPlaceOfSupplyUi() ?: PlaceOfSupplyDomain(),
        checkoutSessionId = checkoutSessionId ?: "",
        donationDirectRecharge = donationDirectRecharge?.toDonationDirectRechargeUi() ?: DonationDirectRecharge(),
        paymentPurpose = paymentPurpose ?: "",
        billingSummaryPopup = billingSummaryPopup ?: "",
        toHideBillBreakdown = toHideBillBreakdown ?: false,
        taxInfo = taxInfo?.toTaxInfoUi() ?: TaxInfoDomain(),
        priceBreakdownState = priceBreakdownState ?: "",
        ctaConfig = ctaConfig?.toCtaConfigUi() ?: CtaConfigDomain(),
        creditDueConfig = creditDueConfig?.toCreditDueConfigUi() ?: CreditDueConfigDomain(),

    )
}

// ----------- AmountTitles -----------

fun AdditionalAttributes.toAmountTitles(): AdditionalAttributesDomain {
    // Each title falls back to an empty string independently, so one missing title does not blank
    // the others.
    return AdditionalAttributesDomain(
        totalRechargeAmountTitle = totalRechargeAmountTitle ?: "",
        rechargeAmountTitle = rechargeAmountTitle ?: "",
        couponSectionTitleText = couponSectionTitleText ?: ""
    )
}

// ----------- CashbackCardInfo -----------

fun CashbackCardInfoDto.toCashbackCardUi(): CashbackCardInfoDomain {
    // Missing heading or body becomes an empty string rather than hiding the card; any hide
    // decision is left to the caller.
    return CashbackCardInfoDomain(
        body = body ?: "",
        heading = heading ?: ""
    )
}

// ----------- CashbackPopupInfo -----------

fun CashbackPopupInfo.toCashbackPopupUi(): CashbackPopupInfoDomain {
    // Each of the three texts defaults to an empty string on its own.
    return CashbackPopupInfoDomain(
        cashbackCodeTitleText = cashbackCodeTitleText ?: "",
        cashbackAmountSuccessText = cashbackAmountSuccessText ?: "",
        additionalDiscountText = additionalDiscountText ?: ""
    )
}

// ----------- CouponCard -----------

fun CouponCard.toCouponCardUi(): CouponCardDomain {
    // Heading, subheading, body and additional discount text each default to an empty string
    // independently.
    return CouponCardDomain(
        heading = heading ?: "",
        body = body ?: "",
        subheading = subheading ?: "",
        additionalDiscountText = additionalDiscountText ?: ""
    )
}

// ----------- CouponDetails -----------

fun CouponDetailsDto.toCouponDetailsUi(): CouponDetailsDomain {
    // A missing id maps to 0L and a missing isToGiveCoupon to false, so a coupon with id 0 cannot
    // be told apart from one with no id. Cashback, maxCashback and discount are copied unchanged,
    // not clamped against each other.
    return CouponDetailsDomain(
        isToGiveCoupon = isToGiveCoupon ?: false,
        maxCashback = maxCashback ?: 0.0,
        cashbackAmount = cashbackAmount ?: 0.0,
        discount = discount ?: 0.0,
        id = id ?: 0L,
        type = type ?: "",
        couponCode = couponCode ?: ""
    )
}

// ----------- CouponInfo -----------

fun CouponInfoDto.toCouponInfoUi(): CouponInfoDomain {
    // When couponDetails is absent, a default CouponDetailsDomain is used, and success reads false
    // unless the server sends true.
    return CouponInfoDomain(
        couponDetails = couponDetails?.toCouponDetailsUi() ?: CouponDetailsDomain(),
        success = success ?: false,
        message = message ?: ""
    )
}

// ----------- Currency -----------

fun CurrencyDto.toCurrencyUi(): CurrencyDomain {
    // Unlike the other mappers, currency falls back to fixed non-empty values rather than empty
    // strings. Each field falls back on its own, so a response with only isoCode set still gets
    // the default symbol.
    return CurrencyDomain(
        symbol = symbol ?: "\u20b9",
        isoCode = isoCode ?: "INR"
    )
}

// ----------- DesignParameters -----------

fun DesignParameters.toDesignParametersUi(): DesignParameters2 {
    // Only checkoutNudge is carried over, with an empty string when missing.
    return DesignParameters2(
        checkoutNudge = checkoutNudge ?: ""
    )
}

// ----------- DonationDirectRecharge -----------

fun DonationDirectRechargeDTO.toDonationDirectRechargeUi(): DonationDirectRecharge {
    // Both wallet flags default to false, so a missing flag never enables wallet use or preselects
    // it.
    return DonationDirectRecharge(
        allowUsingWalletBalance = allowUsingWalletBalance ?: false,
        walletSelectedByDefault = walletSelectedByDefault ?: false,
        allowWalletText = allowWalletText ?: ""
    )
}

// ----------- EvadeFee -----------

fun EvadeFeeDto.toEvadeFeeUi(): EvadeFeeDomain {
    // The nested design parameters go through toEvadeFeeDesignUi. A missing evadeFeeAmount reads
    // 0.0, which cannot be told apart from a real zero fee-evasion amount.
    return EvadeFeeDomain(
        evadeFeeCta = evadeFeeCta ?: "",
        evasionToast = evasionToast ?: "",
        evadeFeeText = evadeFeeText ?: "",
        designParameters = designParameters?.toEvadeFeeDesignUi() ?: EvadeFeeDesignParametersDomain(),
        evadeFeeAmount = evadeFeeAmount ?: 0.0
    )
}

// ----------- EvadeFee.DesignParameters -----------

fun EvadeFeeDesignParameters.toEvadeFeeDesignUi(): EvadeFeeDesignParametersDomain {
    // Corner radius and stroke width default to 0 and the gradient to an empty list. Colour
    // strings are copied as raw text and not parsed or validated here.
    return EvadeFeeDesignParametersDomain(
        evadeFeeCtaBorderStrokeWidth = evadeFeeCtaBorderStrokeWidth ?: 0,
        evadeFeeStripGradientColor = evadeFeeStripGradientColor ?: emptyList(),
        evadeFeeCtaCornerRadius = evadeFeeCtaCornerRadius ?: 0,
        evadeFeeCtaBorderStrokeColor = evadeFeeCtaBorderStrokeColor ?: "",
        evadeFeeCtaTextColor = evadeFeeCtaTextColor ?: "",
        evadeFeeCtaBackgroundColor = evadeFeeCtaBackgroundColor ?: "",
        evadeFeeTextColor = evadeFeeTextColor ?: ""
    )
}

// ----------- Fee -----------

fun FeeDto.toFeeUi(): FeeDomain {
    // isDiscountOnFee tests the raw nullable discountedAmountInCurrency, not the defaulted value. A
    // server value of 0.0 gives isDiscountOnFee = true with a zero discounted amount. A missing value
    // gives false, even though discountedAmountInCurrency also reads 0.0. Checking the mapped
    // field instead would lose this distinction.
    return FeeDomain(
        actualAmount = actualAmount ?: 0.0,
        keyName = keyName ?: "",
        description = description ?: "",
        currencySymbol = currencySymbol ?: "",
        additionalMessage = additionalMessage ?: "",
        feeType = feeType ?: "",
        version = version ?: 0,
        discountedAmount = discountedAmount ?: 0.0,
        actualAmountInCurrency = actualAmountInCurrency ?: 0.0,
        discountedAmountInCurrency = discountedAmountInCurrency ?: 0.0,
        isDiscountOnFee = (discountedAmountInCurrency != null),
        evadeFee = evadeFee?.toEvadeFeeUi() ?: EvadeFeeDomain(),
        infoClosingButton = infoClosingButton ?: ""
    )
}

// ----------- GstInfo -----------

fun GstInfo.toGstInfoUi(): GstInfoDomain {
    // The GST figures are copied as sent. amountAfterGst is not recomputed from amountBeforeGst
    // and gstPercentage, so 100.0, 18.0 and 120.0 would pass through unchanged.
    return GstInfoDomain(
        amountBeforeGst = amountBeforeGst ?: 0.0,
        gstPercentage = gstPercentage ?: 0.0,
        isApplicable = isApplicable ?: false,
        gstValue = gstValue ?: 0.0,
        amountAfterGst = amountAfterGst ?: 0.0,
        gstTitle = gstTitle ?: ""
    )
}

// ----------- PaymentCheckoutResponse -----------

fun PaymentCheckoutResponseDto.toPaymentCheckoutResponseUi(): PaymentCheckoutDataDomain {
    // When data is null, the result is whatever PaymentCheckoutDataDomain's own no-argument
    // constructor defines, not the per-field fallbacks in toPaymentCheckoutUi. The two empty
    // states need not match.
    return data?.toPaymentCheckoutUi() ?: PaymentCheckoutDataDomain()
}

// ----------- PlaceOfSupply -----------

fun PlaceOfSupplyDto.toPlaceOfSupplyUi(): PlaceOfSupplyDomain {
    // The state, warrant and place-of-supply value each default to an empty string independently.
    return PlaceOfSupplyDomain(
        selectedState = selectedState ?: "",
        warrant = warrant ?: "",
        placeOfSupplyValue = placeOfSupplyValue ?: ""
    )
}

// ----------- RechargeCheckoutItem -----------

fun RechargeCheckoutItemDto.toRechargeCheckoutItemUi(): RechargeCheckoutItemDomain {
    // Each checkout line keeps its key and value as strings. Missing metadata becomes a default
    // RechargeCheckoutItemMetaDomain, so the info icon flag reads false.
    return RechargeCheckoutItemDomain(
        keyName = keyName ?: "",
        keyValue = keyValue ?: "",
        metadata = metadata?.toRechargeCheckoutMetadataUi() ?: RechargeCheckoutItemMetaDomain()
    )
}

// ----------- RechargeCheckoutMeta -----------

fun RechargeCheckoutMetadataDto.toRechargeCheckoutMetadataUi(): RechargeCheckoutItemMetaDomain {
    // isToShowInfoIcon defaults to false, so the icon stays hidden when the flag is missing, even
    // if description or additionalMessage text is present.
    return RechargeCheckoutItemMetaDomain(
        isToShowInfoIcon = isToShowInfoIcon ?: false,
        additionalMessage = additionalMessage ?: "",
        itemType = itemType ?: "",
        description = description ?: "",
        infoClosingButton = infoClosingButton ?: ""
    )
}

// ----------- TaxComponent -----------

fun TaxComponentDto.toTaxComponentUi(): TaxComponentDomain {
    // Both amount and amountInCurrency default to 0.0 independently. Neither is derived from
    // ratePercentage.
    return TaxComponentDomain(
        componentDisplayValue = componentDisplayValue ?: "",
        amount = amount ?: 0.0,
        componentTitle = componentTitle ?: "",
        ratePercentage = ratePercentage ?: 0.0,
        componentName = componentName ?: "",
        amountInCurrency = amountInCurrency ?: 0.0,
        componentLabel = componentLabel ?: ""
    )
}

// ----------- TaxInfo -----------

fun TaxInfoDto.toTaxInfoUi(): TaxInfoDomain {
    // Components map one by one in server order. totalTaxAmount and the before- and after-tax
    // amounts are copied as sent, not summed from the components, so a missing total reads 0.0
    // even when the components carry amounts.
    return TaxInfoDomain(
        amountBeforeTax = amountBeforeTax ?: 0.0,
        components = components?.map { it.toTaxComponentUi() } ?: emptyList(),
        entityCode = entityCode ?: "",
        amountAfterTaxInCurrency = amountAfterTaxInCurrency ?: 0.0,
        totalTaxAmountInCurrency = totalTaxAmountInCurrency ?: 0.0,
        amountAfterTax = amountAfterTax ?: 0.0,
        applicable = applicable ?: false,
        entityId = entityId ?: "",
        totalTaxPercentage = totalTaxPercentage ?: 0.0,
        showComponentsSeparately = showComponentsSeparately ?: false,
        taxLabel = taxLabel ?: "",
        amountBeforeTaxInCurrency = amountBeforeTaxInCurrency ?: 0.0,
        regionCode = regionCode ?: "",
        taxTreatment = taxTreatment ?: "",
        countryCode = countryCode ?: "",
        totalTaxAmount = totalTaxAmount ?: 0.0,
        entityRegistrationNumber = entityRegistrationNumber ?: ""
    )
}

// ----------- UpsellAdditionAmount -----------

fun UpsellAdditionAmount.toUpsellAmountUi(): UpsellAdditionAmountDomain {
    // The numeric amount and its display string default separately, so a 0.0 amount can sit beside
    // non-empty text.
    return UpsellAdditionAmountDomain(
        additionAmount = additionAmount ?: 0.0,
        additionAmountString = additionAmountString ?: ""
    )
}

// --- CtaConfig mapper ---
fun CtaConfigDto.toCtaConfigUi(): CtaConfigDomain {
    // A missing gradient becomes an empty list, so callers must handle zero colours before
    // building a gradient.
    return CtaConfigDomain(
        ctaTextColor = ctaTextColor ?: "",
        ctaBackgroundGradient = ctaBackgroundGradient ?: emptyList(),
        ctaText = ctaText ?: ""
    )
}

// --- CreditDueConfig mapper ---
fun CreditDueConfigDto.toCreditDueConfigUi(): CreditDueConfigDomain {
    // The comparison with true turns both null and false into false, matching the ?: false used
    // elsewhere. duesAmount stays a string and is not parsed as a number.
    return CreditDueConfigDomain(
        isToShowCheckBox = isToShowCheckBox == true,
        isChecked = isChecked == true,
        ctaText = ctaText ?: "",
        componentName = componentName ?: "",
        duesAmount = duesAmount ?: "",
        isToShowInfoIcon = isToShowInfoIcon == true,
        infoHtmlString = infoHtmlString ?: "",
        isToRecoverDues = isToRecoverDues == true
    )
}
