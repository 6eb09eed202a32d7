/*
 * Converts the nullable recharge-amount API DTOs into non-null domain models, replacing each
 * missing field with a fixed default. The public toRechargeAmountResponse builds the top-level
 * RechargeAmountDomain. It hands each nested DTO to a private converter or an inline let block,
 * and uses a no-argument domain instance when that nested DTO is absent. The screen-config path
 * passes the raw amsWidgetOrdering down to the design-config converter, so both tab-position flags
 * are read from the same list. The converters keep no state of their own, so they can be called in
 * any order.
 */
package ams.domain

import ams.AmsScreenConfigDomain
import app.wallet.widget.toPaymentInfo
import com.calritro.atPayments.models.AddOnInfo
import com.calritro.atPayments.models.AmsScreenConfigDto
import com.calritro.atPayments.models.AmsScreenDesignConfig
import com.calritro.atPayments.models.BottomSheetConfig
import com.calritro.atPayments.models.PlatformFeeDto
import com.calritro.atPayments.models.RechargeAmountData
import com.calritro.atPayments.models.RechargeAmountResponseDto
import com.calritro.featureAmsRevampNew.models.domain.AddOnInfoDomain
import com.calritro.featureAmsRevampNew.models.domain.AtCreditsRechargeConfigDomain
import com.calritro.featureAmsRevampNew.models.domain.CustomCashbackPanelBottomWidgetDomain
import com.calritro.featureAmsRevampNew.models.domain.CustomCashbackPanelPopperTextDomain
import com.calritro.featureAmsRevampNew.models.domain.PlatformFeeDomain
import com.calritro.featureAmsRevampNew.models.domain.RechargeAmountDataDomain
import com.calritro.featureAmsRevampNew.models.domain.RechargeAmountDomain
import com.calritro.featureAmsRevampNew.models.domain.RecommendedPaymentMethodDomain
import com.calritro.featureAmsRevampNew.models.domain.RecurringPaymentV4InBetweenChatDomain

/**
 * isCustomAmountTabFirstAfterAmountObjects and amsScreenDesignConfig get the raw amsWidgetOrdering, not the defaulted list. When
 * the API omits the ordering, the helper receives null instead of the default
 * ["CUSTOM_AMOUNT_TAB", "AMOUNT_OBJECTS"]. bottomSheetConfig is the one field here left null when
 * absent.
 */
private fun toAmsScreenConfig(dto: AmsScreenConfigDto) = AmsScreenConfigDomain(
    offerImageUrl = dto.offerImageUrl.orEmpty(),
    offerImageUrlThemeHexCode = dto.offerImageUrlThemeHexCode.orEmpty(),
    walletBalanceWidgetType = dto.walletBalanceWidgetType ?: "DEFAULT",
    customAmountWidgetTitle = dto.customAmountWidgetTitle ?: "Enter Amount",
    amountObjectClickRedirectionType = dto.amountObjectClickRedirectionType ?: "CHECKOUT_REDIRECTION",
    shouldShowCustomAmountTab = dto.shouldShowCustomAmountTab ?: true,
    amsWidgetOrdering = dto.amsWidgetOrdering ?: listOf("CUSTOM_AMOUNT_TAB", "AMOUNT_OBJECTS"),
    amsCtaText = dto.amsCtaText ?: "Proceed",
    amsCtaTextColor = dto.amsCtaTextColor ?: "#FFFFFF",
    amsScreenCtaBackgroundGradientList = dto.amsScreenCtaBackgroundGradientList.orEmpty(),
    isCustomAmountTabFirstAfterAmountObjects = isTabShownAfterAmountObject(
        list = dto.amsWidgetOrdering,
        whichAmountTabIsShownKey = "CUSTOM_AMOUNT_TAB",
    ),
    amsScreenDesignConfig = dto.amsScreenDesignConfig?.toAmsDesignConfig(dto.amsWidgetOrdering) ?: AmsScreenDesignConfigDomain(),
    shouldShowPreSelectedAmount = dto.shouldShowPreSelectedAmount ?: true,
    currencyChangeWidgetType = dto.currencyChangeWidgetType ?: "DEFAULT",
    shouldShowRevampedWalletBalanceWidget = dto.shouldShowRevampedWalletBalanceWidget ?: false,
    shouldShowQuickRechargeRevamp = dto.shouldShowQuickRechargeRevamp ?: true,
    bottomSheetConfig = dto.bottomSheetConfig?.toBottomSheetConfig(),
    amsScreenTopBarTitle = dto.amsScreenTopBarTitle ?: "My Wallet",
)

/**
 * Runs only when the DTO carries amsScreenDesignConfig. If the API sends an ordering but no design
 * config, the caller uses AmsScreenDesignConfigDomain() instead, so
 * isCustomOldAmountTabFirstAfterAmountObjects is not computed from that ordering at all. The old
 * tab is looked up under its own key, "OLD_CUSTOM_AMOUNT_TAB", in the same list used for
 * "CUSTOM_AMOUNT_TAB". The colour defaults here are eight-digit hex strings, unlike the six-digit
 * "#FFFFFF" default in the screen config.
 */
private fun AmsScreenDesignConfig.toAmsDesignConfig(
    ordering: List<String>?
) = AmsScreenDesignConfigDomain(
    ctaTextColor = ctaTextColor ?: "#FF302F30",
    ctaBackgroundColor = ctaBackgroundColor ?: "#FFFFEB3B",
    isCustomOldAmountTabFirstAfterAmountObjects = isTabShownAfterAmountObject(
        list = ordering,
        whichAmountTabIsShownKey = "OLD_CUSTOM_AMOUNT_TAB",
    ),
    amsCustomAmountHintText = amsCustomAmountHintText ?: "Enter amount in INR",
)

/**
 * Every field falls back to an empty string, or an empty list for bulletPoints. A sheet object
 * sent with no fields therefore becomes a domain object whose fields are all empty, not null.
 * Callers can tell a missing sheet only by the null bottomSheetConfig set in toAmsScreenConfig.
 */
private fun BottomSheetConfig.toBottomSheetConfig() = BottomSheetConfigDomain(
    sheetTitle = sheetTitle.orEmpty(),
    sheetSubTitle = sheetSubTitle.orEmpty(),
    sheetIcon = sheetIcon.orEmpty(),
    ctaText = ctaText.orEmpty(),
    footerText = footerText.orEmpty(),
    bulletPoints = bulletPoints.orEmpty(),
)


/**
 * Used only when addOnInfo is present; otherwise AddOnInfoDomain() supplies the values. The
 * defaults are not uniform: price falls back to 1100.0, while deliveryCharges and rechargeAmount
 * fall back to 0 and productId to -1L. An add-on object with every field missing therefore maps to
 * productId -1, price 1100.0 and rechargeAmount 0.
 */
private fun AddOnInfo.toAddOnDetails() = AddOnInfoDomain(
    deliveryCharges = deliveryCharges ?: 0,
    productId = productId ?: -1L,
    price = price ?: 1100.0,
    rechargeAmount = rechargeAmount ?: 0,
    productName = productName ?: "",
    image = image ?: "",
)

/**
 * Each part defaults to 0.0 on its own, and total is copied rather than derived from fee and gst.
 * For example, fee 10.0, gst 1.8 and a missing total give a domain total of 0.0, not 11.8.
 */
private fun PlatformFeeDto.toPlatformFee() = PlatformFeeDomain(
    fee = fee ?: 0.0,
    gst = gst ?: 0.0,
    total = total ?: 0.0,
)

/**
 * primaryDisplayText and secondaryDisplayText are read from amountDisplayText and discountDisplayText, so
 * they always match those two fields. The currency falls back to "INR" even when the amounts fall
 * back to 0.0.
 */
private fun RechargeAmountData.toRechargeAmount() = RechargeAmountDataDomain(
    id = id ?: 0L,
    amount = amount ?: 0.0,
    amountInInr = amountInInr ?: 0.0,
    amountDisplayText = amountDisplayText ?: "",
    isPopularRecharge = isPopularRecharge ?: false,
    discountDisplayText = discountDisplayText ?: "",
    isNewUserOffer = isNewUserOffer ?: false,
    discount = discount ?: 0.0,
    isDefaultSelectedAmount = isDefaultSelectedAmount ?: false,
    currencyIsoCode = currencyIsoCode ?: "INR",
    toRefreshPaymentMethods = toRefreshPaymentMethods ?: false,
    primaryDisplayText = amountDisplayText ?: "",
    secondaryDisplayText = discountDisplayText ?: "",
)

/**
 * Converts the recharge amount response DTO into its domain model,
 * filling in defaults for fields the API leaves out.
 */
fun RechargeAmountResponseDto.toRechargeAmountResponse() = RechargeAmountDomain(
    status = status ?: "",
    data = data?.map { it.toRechargeAmount() } ?: emptyList(),
    addOnInfo = addOnInfo?.toAddOnDetails() ?: AddOnInfoDomain(),
    oldDesign = oldDesign ?: 2,
    platformFeeObject = platformFeeObject?.toPlatformFee() ?: PlatformFeeDomain(),
    waiveGst = waiveGst ?: false,
    defaultR2Recharge = defaultR2Recharge ?: -1,
    isGstDesign = isGstDesign ?: 0,
    minimumRechargeableAmount = minimumRechargeableAmount ?: 50.0,
    walletBalanceInCurrency = walletBalanceInCurrency ?: "0",
    minimumRechargeableValue = minimumRechargeableValue ?: 50.0,
    maximumRechargeableAmountInCurrency = maximumRechargeableAmountInCurrency ?: 100000.0,
    minimumRechargeableAmountInCurrency = minimumRechargeableAmountInCurrency ?: 50.0,
    walletBalanceShowType = walletBalanceShowType ?: "DEFAULT",
    toShowExpandedQuickRecharge = toShowExpandedQuickRecharge ?: false,
    isToShowAddMoneyScreenBackPopUp = isToShowAddMoneyScreenBackPopUp ?: false,
    show2ColumnsOfAmount = show2ColumnsOfAmount ?: false,
    compactViewRechargeAmountCount = compactViewRechargeAmountCount ?: 0,
    viewMoreText = viewMoreText ?: "View More",
    toShowCustomCashbackPanel = toShowCustomCashbackPanel ?: false,
    customCashbackPanelBottomWidget = customCashBackBannerBottomWidget?.let {
        // The DTO property is spelled customCashBackBannerBottomWidget, and its cta field becomes
        // positiveCta in the domain. Each text falls back to "" when that field is missing.
        // CustomCashbackPanelBottomWidgetDomain() is used when the whole widget is absent.
        CustomCashbackPanelBottomWidgetDomain(
            offerName = it.offerName ?: "",
            titleText = it.titleText ?: "",
            positiveCta = it.cta ?: "",
            discountText = it.discountText ?: "",
        )
    } ?: CustomCashbackPanelBottomWidgetDomain(),
    customCashbackPanelPopperText = customCashbackPanelPopperText?.let {
        // Both texts fall back to "" when missing. A null popper object yields
        // CustomCashbackPanelPopperTextDomain() instead.
        CustomCashbackPanelPopperTextDomain(
            offerNameText = it.offerNameText ?: "",
            discountText = it.discountText ?: "",
        )
    } ?: CustomCashbackPanelPopperTextDomain(),
    isToStopSendBackEmandateRecurringPaymentV4 = isToStopSendBackEmandateRecurringPaymentV4 ?: true,
    isRecurringPaymentsAlreadyActive = isRecurringPaymentsAlreadyActive ?: false,
    isInactiveRecurringPaymentV4UserWithToken = isInactiveRecurringPaymentV4UserWithToken ?: false,
    isCustomRechargeAmount = isCustomRechargeAmount ?: false,
    toShowInchatDiscounts = toShowInchatDiscounts ?: false,
    deltaIndexToRefreshPaymentMethods = deltaIndexToRefreshPaymentMethods ?: 4,
    quickRechargeDesign = quickRechargeDesign ?: "-1",
    quickRechargeDefaultSelectedAmountIndex = quickRechargeDefaultSelectedAmountIndex ?: 1,
    rechargeCount = rechargeCount ?: 1,
    isRecurringPaymentsToShow = isRecurringPaymentsToShow ?: false,
    isRecurringPaymentsV4ToShow = isRecurringPaymentsV4ToShow ?: false,
    servingRuleBasedAmounts = servingRuleBasedAmounts ?: true,
    atCreditsRechargeConfig = atCreditsRechargeConfig?.let {
        // A present object with no flag maps the flag to false. A missing object uses the
        // AtCreditsRechargeConfigDomain() constructor defaults instead.
        AtCreditsRechargeConfigDomain(
            toShowAtCreditsRechargeInfo = it.toShowAtCreditsRechargeInfo ?: false
        )
    } ?: AtCreditsRechargeConfigDomain(),
    recommendedPaymentMethod = recommendedPaymentMethod?.let {
        // Numeric fields (sequence, typeId, id, gatewayId) fall back to zero, and string fields
        // fall back to "". A method sent without ids therefore maps to id 0 and gatewayId 0, and
        // isRecommended reads false unless the API sets it.
        RecommendedPaymentMethodDomain(
            sequence = it.sequence ?: 0,
            icon = it.icon ?: "",
            viewType = it.viewType ?: "",
            isRecommended = it.isRecommended ?: false,
            methodName = it.methodName ?: "",
            mid = it.mid ?: "",
            typeId = it.typeId ?: 0L,
            id = it.id ?: 0L,
            type = it.type ?: "",
            category = it.category ?: "",
            gatewayId = it.gatewayId ?: 0L
        )
    } ?: RecommendedPaymentMethodDomain(),
    isRecurringPaymentsV4AlreadyActive = isRecurringPaymentsV4AlreadyActive ?: false,
    recurringPaymentV4InBetweenChat = recurringPaymentV4InBetweenChat?.let {
        // The two headings and the CTA text each fall back to "" when missing. A null object
        // yields RecurringPaymentV4InBetweenChatDomain().
        RecurringPaymentV4InBetweenChatDomain(
            heading1 = it.heading1 ?: "",
            heading2 = it.heading2 ?: "",
            cta = it.cta ?: ""
        )
    } ?: RecurringPaymentV4InBetweenChatDomain(),
    quickFlow = quickFlow ?: 1,
    amsScreenConfigDomain = amsScreenConfigDto?.let { toAmsScreenConfig(it) } ?: AmsScreenConfigDomain(),
    minimumBalanceQuickrechargeDefaultSelectionIndex = minimumBalanceQuickrechargeDefaultSelection ?: 1,
    payLaterPaymentInfo = recurringPaymentInfoV4?.paymentInfo?.let {
        // payLaterPaymentInfo is null when recurringPaymentInfoV4 or its paymentInfo is missing; every
        // other nested field falls back to a default object. A missing isBillingAddressPresent
        // counts as available (true).
        it.toPaymentInfo(isBillingAddressPresent ?: true)
    }
)
