/*
 * Holds the payment-method response as Gson maps it from JSON, with each field bound to its key
 * through @SerializedName and nested DTOs carrying the methods, cards, texts and config. Every
 * field is nullable with a null default, so a key missing from the payload stays null and callers
 * must handle that.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetPaymentMethodResponseDto(
    @SerializedName("toShowUpsellPopup")
    val toShowUpsellPopup: Boolean? = null,
    @SerializedName("data")
    val availablePaymentMethodList: List<MethodDto>? = null,
    @SerializedName("checkoutPageAutoPayV5Info")
    val checkoutPageAutoPayV5Info: CheckoutPageAutoPayV5InfoDto? = null,
    @SerializedName("showWalletCategory")
    val showWalletCategory: Boolean? = null,
    @SerializedName("cashBackPopUpText")
    val cashBackPopUpText: CashBackPopUpTextDto? = null,
    @SerializedName("uiTexts")
    val uiTexts: UiTextsDto? = null,
    @SerializedName("isToShowAutoPayV5Info")
    val isToShowAutoPayV5Info: Boolean? = null,
    @SerializedName("customCheckoutCards")
    val customCheckoutCards: List<CustomCheckoutCardDto>? = null,
    @SerializedName("fallBackMethod")
    val fallBackMethod: MethodDto? = null,
    @SerializedName("isActive")
    val isActive: Boolean? = null,
    @SerializedName("experimentsConfig")
    val experimentsConfig: ExperimentsConfigDto? = null,
    @SerializedName("toAllowDirectCheckout")
    val toAllowDirectCheckout: Boolean? = null,
    @SerializedName("categorySegregatedMethods")
    val categorySegregatedMethods: List<CategorySegregatedMethodDto>? = null,
    @SerializedName("paymentPageDesign")
    val paymentPageDesign: Int? = null,
    @SerializedName("isUpi")
    val isUpi: Int? = null,
    @SerializedName("shouldShowUPIPreselection")
    val shouldShowUPIPreselection: Boolean? = null,
    @SerializedName("isBillingAddressPresent")
    val isBillingAddressPresent: Boolean? = null,
    @SerializedName("paymentAnimationPopUpSequenceVersion")
    val paymentAnimationPopUpSequenceVersion: Int? = null,
    @SerializedName("recurringPayment")
    val recurringPayment: RecurringPaymentDto? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("toRefreshPaymentMethods")
    val toRefreshPaymentMethods: Boolean? = null,
)
