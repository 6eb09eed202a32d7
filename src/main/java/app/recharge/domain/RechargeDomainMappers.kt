/*
 * Converts nullable payment response models into non-null domain objects by replacing each missing
 * value with a fixed default. Strings fall back to empty text through orEmpty, while numbers and
 * flags take per-field literals. The response mapper at the end maps the amount list item by item
 * and passes each nested object to the matching helper. When a nested object is itself null, it
 * uses that domain type's no-argument constructor instead. The helpers keep no state, so call
 * order does not matter.
 */
package app.recharge.domain

import com.calritro.atPayments.models.AddOnInfo
import com.calritro.atPayments.models.AtCreditsRechargeConfig
import com.calritro.atPayments.models.CustomCashBackBannerBottomWidget
import com.calritro.atPayments.models.PlatformFeeDto
import com.calritro.atPayments.models.RechargeAmountData
import com.calritro.atPayments.models.RechargeAmountResponseDto
import com.calritro.atPayments.models.RecommendedPaymentMethod
import com.calritro.atPayments.models.RecurringPaymentV4InBetweenChat

/**
 * Each of the four banner text fields becomes an empty string when null.
 */
internal fun CustomCashBackBannerBottomWidget.toCustomCashBackBannerDomain(): CustomCashBackBannerBottomWidgetDomain = CustomCashBackBannerBottomWidgetDomain(
    cta = this.cta.orEmpty(),
    offerName = this.offerName.orEmpty(),
    titleText = this.titleText.orEmpty(),
    discountText = this.discountText.orEmpty()
)

/**
 * A null flag reads as false, so the domain value is true only when the source holds true.
 */
internal fun AtCreditsRechargeConfig.toAtCreditsRechargeConfigDomain(): AtCreditsRechargeConfigDomain = AtCreditsRechargeConfigDomain(
    toShowAtCreditsRechargeInfo = this.toShowAtCreditsRechargeInfo ?: false
)

/**
 * Null headings or CTA text become empty strings, and nothing is trimmed or length-checked.
 */
internal fun RecurringPaymentV4InBetweenChat.toRecurringPaymentV4InBetweenChatDomain(): RecurringPaymentV4InBetweenChatDomain = RecurringPaymentV4InBetweenChatDomain(
    heading1 = this.heading1.orEmpty(),
    heading2 = this.heading2.orEmpty(),
    cta = this.cta.orEmpty()
)

/**
 * Missing sequence, typeId, id and gatewayId become zero, which can't be told apart from a real
 * zero after mapping; missing strings become empty and isRecommended becomes false.
 */
internal fun RecommendedPaymentMethod.toRecommendedPaymentMethodDomain(): RecommendedPaymentMethodDomain = RecommendedPaymentMethodDomain(
    sequence = this.sequence ?: 0,
    icon = this.icon.orEmpty(),
    viewType = this.viewType.orEmpty(),
    isRecommended = this.isRecommended ?: false,
    methodName = this.methodName.orEmpty(),
    mid = this.mid.orEmpty(),
    typeId = this.typeId ?: 0L,
    id = this.id ?: 0L,
    type = this.type.orEmpty(),
    category = this.category.orEmpty(),
    gatewayId = this.gatewayId ?: 0L
)

/**
 * Each missing amount becomes 0.0, and total is copied rather than recomputed, so fee 10.0, gst
 * 1.8 and a null total yield total 0.0.
 */
internal fun PlatformFeeDto.toPlatformFeeDomain(): PlatformFeeDomain = PlatformFeeDomain(
    fee = this.fee ?: 0.0,
    gst = this.gst ?: 0.0,
    total = this.total ?: 0.0
)

/**
 * productId falls back to -1L rather than 0, and price to 1100.0 rather than 0.0, so a missing
 * add-on still carries a non-zero price; counts and text fall back to 0 and empty strings.
 */
internal fun AddOnInfo.toAddOnInfoDomain(): AddOnInfoDomain = AddOnInfoDomain(
    deliveryCharges = this.deliveryCharges ?: 0,
    productId = this.productId ?: -1L,
    price = this.price ?: 1100.0,
    rechargeAmount = this.rechargeAmount ?: 0,
    productName = this.productName.orEmpty(),
    image = this.image.orEmpty()
)

/**
 * discountDisplayTextWithoutBackSlashN is derived from the raw discount text, not the defaulted
 * field: every newline is removed, so "20%\nOFF" becomes "20%OFF", and null gives an empty string.
 * currencyIsoCode falls back to "INR".
 */
internal fun RechargeAmountData.toRechargeAmountDomain(): RechargeAmountDataDomain = RechargeAmountDataDomain(
    id = this.id ?: 0L,
    amount = this.amount ?: 0.0,
    amountInInr = this.amountInInr ?: 0.0,
    isPopularRecharge = this.isPopularRecharge ?: false,
    discountDisplayText = this.discountDisplayText.orEmpty(),
    amountDisplayText = this.amountDisplayText.orEmpty(),
    isNewUserOffer = this.isNewUserOffer ?: false,
    discount = this.discount ?: 0.0,
    isDefaultSelectedAmount = this.isDefaultSelectedAmount ?: false,
    currencyIsoCode = this.currencyIsoCode ?: "INR",
    toRefreshPaymentMethods = this.toRefreshPaymentMethods ?: false,
    discountDisplayTextWithoutBackSlashN = this.discountDisplayText?.replace("\n", "").orEmpty()
)

/**
 * data maps each element with the RechargeAmountData overload above, and a null list becomes empty
 * rather than null. Defaults are not uniform: most flags fall back to false, but
 * isToStopSendBackEmandateRecurringPaymentV4 and servingRuleBasedAmounts fall back to true.
 * Minimum amounts default to 50.0 and the maximum to 100000.0. oldDesign defaults to 2,
 * defaultR2Recharge to -1 and deltaIndexToRefreshPaymentMethods to 4, and quickRechargeDesign
 * defaults to the string "-1". Changing any literal here affects every response that omits that
 * field.
 */
internal fun RechargeAmountResponseDto.toRechargeAmountDomain(): RechargeAmountDomain = RechargeAmountDomain(
    status = this.status.orEmpty(),
    data = this.data?.map { it.toRechargeAmountDomain() }.orEmpty(),
    addOnInfo = this.addOnInfo?.toAddOnInfoDomain() ?: AddOnInfoDomain(),
    oldDesign = this.oldDesign ?: 2,
    platformFeeObject = this.platformFeeObject?.toPlatformFeeDomain() ?: PlatformFeeDomain(),
    waiveGst = this.waiveGst ?: false,
    defaultR2Recharge = this.defaultR2Recharge ?: -1,
    isGstDesign = this.isGstDesign ?: 0,
    minimumRechargeableAmount = this.minimumRechargeableAmount ?: 50.0,
    customCashBackBannerBottomWidget = this.customCashBackBannerBottomWidget?.toCustomCashBackBannerDomain()
        ?: CustomCashBackBannerBottomWidgetDomain(),
    walletBalanceInCurrency = this.walletBalanceInCurrency ?: "0",
    minimumRechargeableValue = this.minimumRechargeableValue ?: 50.0,
    maximumRechargeableAmountInCurrency = this.maximumRechargeableAmountInCurrency ?: 100000.0,
    minimumRechargeableAmountInCurrency = this.minimumRechargeableAmountInCurrency ?: 50.0,
    walletBalanceShowType = this.walletBalanceShowType ?: "DEFAULT",
    toShowExpandedQuickRecharge = this.toShowExpandedQuickRecharge ?: false,
    isToShowAddMoneyScreenBackPopUp = this.isToShowAddMoneyScreenBackPopUp ?: false,
    show2ColumnsOfAmount = this.show2ColumnsOfAmount ?: false,
    compactViewRechargeAmountCount = this.compactViewRechargeAmountCount ?: 0,
    viewMoreText = this.viewMoreText ?: "View More",
    toShowCustomCashbackPanel = this.toShowCustomCashbackPanel ?: false,
    isToStopSendBackEmandateRecurringPaymentV4 = this.isToStopSendBackEmandateRecurringPaymentV4 ?: true,
    isRecurringPaymentsAlreadyActive = this.isRecurringPaymentsAlreadyActive ?: false,
    isInactiveRecurringPaymentV4UserWithToken = this.isInactiveRecurringPaymentV4UserWithToken ?: false,
    isCustomRechargeAmount = this.isCustomRechargeAmount ?: false,
    toShowInchatDiscounts = this.toShowInchatDiscounts ?: false,
    deltaIndexToRefreshPaymentMethods = this.deltaIndexToRefreshPaymentMethods ?: 4,
    quickRechargeDesign = this.quickRechargeDesign ?: "-1",
    quickRechargeDefaultSelectedAmountIndex = this.quickRechargeDefaultSelectedAmountIndex ?: 1,
    rechargeCount = this.rechargeCount ?: 1,
    isRecurringPaymentsToShow = this.isRecurringPaymentsToShow ?: false,
    isRecurringPaymentsV4ToShow = this.isRecurringPaymentsV4ToShow ?: false,
    servingRuleBasedAmounts = this.servingRuleBasedAmounts ?: true,
    atCreditsRechargeConfig = this.atCreditsRechargeConfig?.toAtCreditsRechargeConfigDomain()
        ?: AtCreditsRechargeConfigDomain(),
    recommendedPaymentMethod = this.recommendedPaymentMethod?.toRecommendedPaymentMethodDomain()
        ?: RecommendedPaymentMethodDomain(),
    isRecurringPaymentsV4AlreadyActive = this.isRecurringPaymentsV4AlreadyActive ?: false,
    recurringPaymentV4InBetweenChat = this.recurringPaymentV4InBetweenChat?.toRecurringPaymentV4InBetweenChatDomain()
        ?: RecurringPaymentV4InBetweenChatDomain(),
    quickFlow = this.quickFlow ?: 1,
    minimumBalanceQuickrechargeDefaultSelection = this.minimumBalanceQuickrechargeDefaultSelection ?: 1
)
