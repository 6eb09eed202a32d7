/*
 * Turns the nullable DTOs of a payment-methods response into non-null domain objects. Each missing
 * field becomes false, 0, an empty string, an empty list or a default-built domain object. The
 * top-level mapper calls one mapper per nested DTO, and method lists go through toMethod, which
 * also maps each method's additionalMethods. The vertical-UPI flag from the experiments config is
 * passed into each category mapping, so how a category is built depends on a sibling field of the
 * same response.
 */
package app.wallet.items

import com.google.gson.Gson
import com.calritro.featureCheckoutRevamp.data.CashBackPopUpTextDto
import com.calritro.featureCheckoutRevamp.data.CategorySegregatedMethodDto
import com.calritro.featureCheckoutRevamp.data.CustomCheckoutCardDto
import com.calritro.featureCheckoutRevamp.data.CustomConfigDto
import com.calritro.featureCheckoutRevamp.data.ExperimentsConfigDto
import com.calritro.featureCheckoutRevamp.data.GetPaymentMethodResponseDto
import com.calritro.featureCheckoutRevamp.data.MethodDto
import com.calritro.featureCheckoutRevamp.data.RecurringPaymentDto
import com.calritro.featureCheckoutRevamp.data.SdkCheckoutDetails
import com.calritro.featureCheckoutRevamp.data.UiTextsDto
import org.json.JSONObject

/**
 * Because every absent nested object becomes a default domain object instead of null, callers
 * cannot tell a missing block from an empty one. The flag for categorySegregatedMethods is read
 * from this.experimentsConfig directly, not from the mapped experimentsConfig field. If
 * experimentsConfig is null, the flag is false and no category gets the extra UPI entry.
 */
fun GetPaymentMethodResponseDto.toPaymentMethodResponse(): PaymentMethodResponseDomain =
    PaymentMethodResponseDomain(
        toShowUpsellPopup = this.toShowUpsellPopup ?: false,
        availablePaymentMethodList = this.availablePaymentMethodList?.map { it.toMethod() } ?: emptyList(),
        showWalletCategory = this.showWalletCategory ?: false,
        cashBackPopUpText = this.cashBackPopUpText?.toCashBackPopUp() ?: CashBackPopUpTextDomain(),
        uiTexts = this.uiTexts?.toUiTexts() ?: UiTextsDomain(),
        isToShowAutoPayV5Info = this.isToShowAutoPayV5Info ?: false,
        customCheckoutCards = this.customCheckoutCards?.map { it.toCustomCheckoutCard() } ?: emptyList(),
        fallBackMethod = this.fallBackMethod?.toMethod() ?: MethodDomain(),
        isActive = this.isActive ?: false,
        experimentsConfig = this.experimentsConfig?.toExperimentsConfig() ?: ExperimentsConfigDomain(),
        toAllowDirectCheckout = this.toAllowDirectCheckout ?: false,
        categorySegregatedMethods = this.categorySegregatedMethods?.map { it.toCategoryMethods(
            this.experimentsConfig?.toShowVerticalUpi ?: false) } ?: emptyList(),
        paymentPageDesign = this.paymentPageDesign ?: 0,
        isUpi = this.isUpi ?: 0,
        shouldShowUPIPreselection = this.shouldShowUPIPreselection ?: false,
        isBillingAddressPresent = this.isBillingAddressPresent ?: false,
        paymentAnimationPopUpSequenceVersion = this.paymentAnimationPopUpSequenceVersion ?: 0,
        recurringPayment = this.recurringPayment?.toRecurringPayment() ?: RecurringPaymentDomain(),
        status = this.status ?: "",
        toRefreshPaymentMethods = this.toRefreshPaymentMethods ?: false
    )

/**
 * originalJson is built by serialising the whole DTO with a new Gson instance on every call, so it
 * holds the raw values, not the defaults below. Gson leaves out null fields by default, so a
 * missing sequence is 0 here but absent from the JSON. additionalMethods calls this mapper on each
 * element, so nested methods are mapped the same way to any depth.
 */
fun MethodDto.toMethod(): MethodDomain = MethodDomain(
    sequence = this.sequence ?: 0,
    sdkCheckoutDetails = this.sdkCheckoutDetails?.toSdkCheckoutDetails() ?: SdkCheckoutDetailsDomain(),
    isLastUsed = this.isLastUsed ?: false,
    uniqueIdentifier = this.uniqueIdentifier ?: "",
    brandingLogo = this.brandingLogo ?: "",
    isRecommended = this.isRecommended ?: false,
    viewType = this.viewType ?: "",
    icon = this.icon ?: "",
    mid = this.mid ?: "",
    methodName = this.methodName ?: "",
    cashBackPercentage = this.cashBackPercentage ?: 0.0,
    typeId = this.typeId ?: 0L,
    category = this.category ?: "",
    type = this.type ?: "",
    packageName = this.packageName ?: "",
    gatewayId = this.gatewayId ?: 0L,
    description = this.description ?: "",
    originalJson = JSONObject(Gson().toJson(this)),
    gatewayIdentifier = this.gatewayIdentifier ?: "",
    additionalMethods = this.additionalMethods?.map { it.toMethod() } ?: emptyList()
)

/**
 * Each null string becomes "" on its own, so a partly filled DTO gives a partly empty domain
 * object, not a default one.
 */
fun SdkCheckoutDetails.toSdkCheckoutDetails(): SdkCheckoutDetailsDomain =
    SdkCheckoutDetailsDomain(
        instrumentType = this.instrumentType ?: "",
        instrumentIdentifier = this.instrumentIdentifier ?: "",
        obfuscatedAccountName = this.obfuscatedAccountName ?: "",
        bankName = this.bankName ?: ""
    )

/**
 * Null texts become "".
 */
fun UiTextsDto.toUiTexts(): UiTextsDomain = UiTextsDomain(
    proceedButtonText = this.proceedButtonText ?: "",
    safeAndSecureText = this.safeAndSecureText ?: ""
)

/**
 * Each of the three texts falls back to "" on its own.
 */
fun CashBackPopUpTextDto.toCashBackPopUp(): CashBackPopUpTextDomain =
    CashBackPopUpTextDomain(
        postApplied = this.postApplied ?: "",
        preApplied = this.preApplied ?: "",
        couponPrefix = this.couponPrefix ?: ""
    )

/**
 * A missing itemIndexInGlobalList and a missing priority both become 0, so they look the same as
 * an explicit 0.
 */
fun CustomCheckoutCardDto.toCustomCheckoutCard(): CustomCheckoutCardDomain =
    CustomCheckoutCardDomain(
        itemIndexInGlobalList = this.itemIndexInGlobalList ?: 0,
        customConfig = this.customConfig?.toCustomConfig() ?: CustomConfigDomain(),
        priority = this.priority ?: 0
    )

/**
 * Each display string defaults to "" on its own.
 */
fun CustomConfigDto.toCustomConfig(): CustomConfigDomain = CustomConfigDomain(
    heading = this.heading ?: "",
    subHeading = this.subHeading ?: "",
    cardType = this.cardType ?: "",
    description = this.description ?: "",
    iconUrl = this.iconUrl ?: ""
)

/**
 * A missing toShowVerticalUpi becomes false, but the category mapping reads the DTO value itself.
 */
fun ExperimentsConfigDto.toExperimentsConfig(): ExperimentsConfigDomain =
    ExperimentsConfigDomain(
        toShowVerticalUpi = this.toShowVerticalUpi ?: false,
        proceedButtonStyle = this.proceedButtonStyle ?: ""
    )

/**
 * The branch is taken only when categoryType equals "upi-intent" exactly and the flag is true; a
 * null categoryType fails the check. The elvis applies after plus, so a null methods list gives an
 * empty list with no appended entry. Example: two DTO methods give three entries. The last has
 * viewType "pay_with_other_upi" and otherwise default fields, including an empty originalJson.
 */
fun CategorySegregatedMethodDto.toCategoryMethods(toShowVerticalUpi: Boolean): CategorySegregatedMethodDomain =
    if (this.categoryType == "upi-intent" && toShowVerticalUpi){
        // a present method list gets an extra "pay with other UPI" entry appended
        CategorySegregatedMethodDomain(
            categoryType = this.categoryType ?: "",
            methods = this.methods?.map { it.toMethod() }
                ?.plus(MethodDomain(viewType = "pay_with_other_upi", typeId = 10089L)) ?: emptyList(),
            categoryTitle = this.categoryTitle ?: "",
            toShowBillingSummaryPopup = this.toShowBillingSummaryPopup ?: false
        )
    }else {
        // Any other category, or the UPI category when the flag is false, maps its methods
        // unchanged with no appended entry.
        CategorySegregatedMethodDomain(
            categoryType = this.categoryType ?: "",
            methods = this.methods?.map { it.toMethod() }?: emptyList(),
            categoryTitle = this.categoryTitle ?: "",
            toShowBillingSummaryPopup = this.toShowBillingSummaryPopup ?: false
        )
    }

/**
 * Each flag and text falls back to false or "" on its own.
 */
fun RecurringPaymentDto.toRecurringPayment(): RecurringPaymentDomain =
    RecurringPaymentDomain(
        positiveCta = this.positiveCta ?: "",
        isAutoPayment = this.isAutoPayment ?: false,
        autoPayDescription = this.autoPayDescription ?: "",
        negativeCta = this.negativeCta ?: "",
        recurringPaymentsStatus = this.recurringPaymentsStatus ?: ""
    )
