/*
 * Converts the paywall DTO tree into domain objects from the root down, with each mapper calling
 * the next one for its nested object. A nested object is mapped only when present, so a null DTO
 * child stays null in the result. Scalar fields get fixed defaults, such as "" for strings, 0 for
 * numbers and false for flags. Subscription fields are copied as they are, except the status
 * string, which becomes an enum.
 */
package com.calritro.featureTarotReading

// Root
fun PaywallResponseDto.mapResponse(): PaywallResponse {
    // success passes through unchanged; only data is mapped, and a null data gives a null
    // PaywallData.
    return PaywallResponse(
        success = success,
        data = data?.mapData()
    )
}

fun PaywallDataDto.mapData(): PaywallData {
    // isPaywallEnabled is copied as is, with no default applied.
    return PaywallData(
        isPaywallEnabled = isPaywallEnabled,
        paywallConfig = paywallConfig?.mapConfig(),
        sku = sku?.mapSku(),
        subscription = subscription?.mapSubscription()
    )
}

/**
 * A null paywallFooter becomes "", while isTrialEligible is copied unchanged.
 */
fun PaywallConfigDto.mapConfig(): PaywallConfig {
    return PaywallConfig(
        paywallContent = paywallContent?.mapContent(),
        paywallPricing = paywallPricing?.mapPricing(),
        paywallActions = paywallActions?.mapActions(),
        paywallFooter = paywallFooter.orEmpty(),
        isTrialEligible = isTrialEligible,
        paywallTrial = paywallTrial?.mapTrial()
    )
}

/**
 * features also goes through orEmpty, so a missing value becomes its empty form rather than null.
 */
fun PaywallContentDto.mapContent(): PaywallContent {
    return PaywallContent(
        title = title.orEmpty(),
        subtitle = subtitle.orEmpty(),
        description = description.orEmpty(),
        features = features.orEmpty(),
        icon = icon.orEmpty(),
        headerImage = headerImage.orEmpty()
    )
}

/**
 * Missing prices both become 0.0 and a missing symbol becomes "$", so a bare DTO maps to a $0.0
 * price with no discount.
 */
fun PaywallPricingDto.mapPricing(): PaywallPricing {
    return PaywallPricing(
        finalPrice = finalPrice ?: 0.0,
        actualPrice = actualPrice ?: 0.0,
        currencySymbol = currencySymbol ?: "$",
        hasDiscount = hasDiscount ?: false,
        uiConfig = uiConfig?.mapPricingUiConfig()
    )
}

/**
 * All three text configs go through the same mapPriceTextConfig, and a null one stays null, which
 * the dialog then shows as empty text.
 */
fun PaywallPricingUiConfigDto.mapPricingUiConfig(): PaywallPricingUiConfig {
    return PaywallPricingUiConfig(
        actualPriceTextConfig = actualPriceTextConfig?.mapPriceTextConfig(),
        finalPriceTextConfig = finalPriceTextConfig?.mapPriceTextConfig(),
        packageInfoTextConfig = packageInfoTextConfig?.mapPriceTextConfig()
    )
}

/**
 * Defaults for missing fields are colour "#000000", size 14, weight 400, no strike-through and
 * empty text.
 */
fun PriceTextConfigDto.mapPriceTextConfig(): PriceTextConfig {
    return PriceTextConfig(
        colorCode = colorCode ?: "#000000",
        isStrikeThrough = isStrikeThrough ?: false,
        size = size ?: 14,
        text = text.orEmpty(),
        weight = weight ?: 400
    )
}

/**
 * A null button stays null, while a missing description becomes "".
 */
fun PaywallActionsDto.mapActions(): PaywallActions {
    return PaywallActions(
        button = button?.mapButton(),
        description = description.orEmpty()
    )
}

/**
 * The ?: operator replaces only null, so a null text yields "Continue" but an empty string from
 * the server stays empty.
 */
fun PaywallButtonDto.mapButton(): PaywallButton {
    return PaywallButton(
        text = text ?: "Continue",
        action = action.orEmpty()
    )
}

/**
 * A missing trial value maps to duration 0, unit "DAYS" and empty display text.
 */
fun PaywallTrialDto.mapTrial(): PaywallTrial {
    return PaywallTrial(
        duration = duration ?: 0,
        durationUnit = durationUnit ?: "DAYS",
        displayText = displayText.orEmpty()
    )
}

/**
 * Every missing numeric field becomes zero, including id and both timestamps, so a bare DTO maps
 * to a SKU with id 0.
 */
fun SkuDto.mapSku(): Sku {
    return Sku(
        id = id ?: 0,
        name = name.orEmpty(),
        validityInDays = validityInDays ?: 0,
        amount = amount ?: 0.0,
        discount = discount ?: 0.0,
        gstPercentage = gstPercentage ?: 0.0,
        finalAmount = finalAmount ?: 0.0,
        businessId = businessId ?: 0,
        createdAt = createdAt ?: 0L,
        updatedAt = updatedAt ?: 0L,
        trialPeriodInDays = trialPeriodInDays ?: 0,
        mandateAmount = mandateAmount ?: 0.0,
        isMandateRefundable = isMandateRefundable ?: false,
        skuType = skuType.orEmpty(),
        hoursBeforeExpiryToCharge = hoursBeforeExpiryToCharge ?: 0
    )
}

fun SubscriptionDto.mapSubscription(): SubscriptionDomain {
    // No defaults are applied here; each field is copied straight from the DTO. Status is
    // upper-cased independently of locale, so "active" maps to ACTIVE, while an unlisted value
    // such as "PAUSED" maps to UNKNOWN.
    return SubscriptionDomain(
        id = id,
        userId = userId,
        skuId = skuId,
        status = when (status.uppercase()) {
            "ACTIVE" -> SubscriptionStatus.ACTIVE
            "EXPIRED" -> SubscriptionStatus.EXPIRED
            "CANCELLED" -> SubscriptionStatus.CANCELLED
            "INACTIVE" -> SubscriptionStatus.INACTIVE
            else -> SubscriptionStatus.UNKNOWN
        },
        paymentInstrumentId = paymentInstrumentId,
        validityInDays = validityInDays,
        amount = amount,
        finalAmount = finalAmount,
        trialPeriodInDays = trialPeriodInDays,
        hasTrialPeriodEnded = hasTrialPeriodEnded,
        skuType = skuType,
        scheduledTimeAt = scheduledTimeAt
    )
}
