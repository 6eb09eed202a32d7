package com.calritro.atPayments.paylater.model

import androidx.annotation.Keep
import app.wallet.widget.PayLaterDomain
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class PayLaterResponse(
    @Expose
    @SerializedName("featurePostPaidHeader")
    val featurePostPaidHeader: String? = null,
    @Expose
    @SerializedName("activatePayLaterInfo")
    val activatePayLaterInfo: ActivatePayLaterInfo? = null,
    @Expose
    @SerializedName("featureInfoPoint")
    val featureInfoPoint: List<String>? = null,
    @Expose
    @SerializedName("afterRecurringPaymentRechargeCardInfoHeading")
    val afterRecurringPaymentRechargeCardInfoHeading: String? = null,
    @Expose
    @SerializedName("featureInfo")
    val featureInfo: String? = null,
    @Expose
    @SerializedName("featurePrePaidHeader")
    val featurePrePaidHeader: String? = null,
    @Expose
    @SerializedName("featureInfoButton")
    val featureInfoButton: String? = null,
    @Expose
    @SerializedName("payLaterSuccessCardInfo")
    val payLaterSuccessCardInfo: PayLaterSuccessCardInfo? = null,
    @Expose
    @SerializedName("paymentInfo")
    val paymentInfo: PaymentInfo? = null,
    @Expose
    @SerializedName("afterRecurringPaymentRechargeCardInfoSubHeading")
    val afterRecurringPaymentRechargeCardInfoSubHeading: String? = null,
) {
    /**
     * Null strings become "", a null featureInfoPoint becomes an empty list, and nested objects
     * stay null when absent. paymentFlag is passed only to paymentInfo's conversion. For example,
     * a response with only featureInfo = "X" gives featureInfo "X", every other string "", and
     * null nested objects.
     */
    fun toDomain(paymentFlag: Boolean): PayLaterDomain {
        return PayLaterDomain(
            featurePostPaidHeader = featurePostPaidHeader.orEmpty(),
            activatePayLaterInfo = activatePayLaterInfo?.toDomain(),
            featureInfoPoint = featureInfoPoint ?: emptyList(),
            afterRecurringPaymentRechargeCardInfoHeading = afterRecurringPaymentRechargeCardInfoHeading.orEmpty(),
            featureInfo = featureInfo.orEmpty(),
            featurePrePaidHeader = featurePrePaidHeader.orEmpty(),
            featureInfoButton = featureInfoButton.orEmpty(),
            payLaterSuccessCardInfo = payLaterSuccessCardInfo?.toDomain(),
            paymentInfo = paymentInfo?.toDomain(paymentFlag),
            afterRecurringPaymentRechargeCardInfoSubHeading = afterRecurringPaymentRechargeCardInfoSubHeading.orEmpty()
        )
    }
}
