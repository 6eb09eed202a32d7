/*
 * Converts nullable transfer objects into the non-null checkout models, replacing each missing
 * field with zero, false, an empty string or the rupee defaults. toCheckoutResponse is the entry
 * point: it calls toCheckoutData, which calls the four nested mappers only when their sub-object
 * is present. A null nested object yields a default instance instead.
 */
package com.calritro.featureTarotReading

import com.calritro.atPayments.models.DesignParameters

fun GstInfoDto.toGstInfo(): GstInfo2 {
    return GstInfo2(
        amountBeforeGst = amountBeforeGst ?: 0.0,
        gstPercentage = gstPercentage ?: 0.0,
        isApplicable = isApplicable ?: false,
        gstValue = gstValue ?: 0.0,
        gstTitle = gstTitle ?: "",
        amountAfterGst = amountAfterGst ?: 0.0
    )
}

fun CurrencyDto.toCurrency(): Currency2 {
    return Currency2(
        symbol = symbol ?: "₹",
        isoCode = isoCode ?: "INR"
    )
}

/**
 * Only checkoutNudge is set from the transfer object.
 */
fun DesignParametersDto.toDesignParameters(): DesignParameters {
    return DesignParameters(
        checkoutNudge = checkoutNudge ?: ""
    )
}

fun AdditionalAttributesDto.toAdditionalAttributes(): AdditionalAttributes2 {
    return AdditionalAttributes2(
        totalRechargeAmountTitle = totalRechargeAmountTitle ?: "",
        couponSectionTitleText = couponSectionTitleText ?: "",
        rechargeAmountTitle = rechargeAmountTitle ?: ""
    )
}

/**
 * Currency is read from the currencyDto property. When it is absent, the fallback Currency2("₹",
 * "INR") equals the Currency2 defaults.
 */
fun CheckoutDataDto.toCheckoutData(): CheckoutData {
    return CheckoutData(
        amount = amount ?: 0.0,
        totalFinalAmountInCurrency = totalFinalAmountInCurrency ?: 0.0,
        discountAmount = discountAmount ?: 0.0,
        cashbackCardTopText = cashbackCardTopText ?: "",
        isCouponInputTextDisabled = isCouponInputTextDisabled ?: false,
        discountPercentage = discountPercentage ?: 0.0,
        cashbackCardMiddleText = cashbackCardMiddleText ?: "",
        gstInfo = gstInfo?.toGstInfo() ?: GstInfo2(),
        cashbackCardBottomText = cashbackCardBottomText ?: "",
        discountAmountInCurrency = discountAmountInCurrency ?: 0.0,
        currency = currencyDto?.toCurrency() ?: Currency2("₹", "INR"),
        designParameters = designParameters?.toDesignParameters() ?: DesignParameters(checkoutNudge = ""),
        billDescription = billDescription ?: "",
        amountInCurrency = amountInCurrency ?: 0.0,
        totalFinalAmount = totalFinalAmount ?: 0.0,
        additionalAttributes = additionalAttributes?.toAdditionalAttributes() ?: AdditionalAttributes2()
    )
}

/**
 * A null data object becomes an all-default CheckoutData and a null status becomes "fail", so
 * callers never receive null here.
 */
fun CheckoutResponseDto.toCheckoutResponse(): CheckoutResponse {
    return CheckoutResponse(
        data = data?.toCheckoutData() ?: CheckoutData(),
        status = status ?: "fail"
    )
}
