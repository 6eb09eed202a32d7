/*
 * Holds a payment popup response parsed by Gson and turns it into the domain model. Every field is
 * nullable and defaults to null, so absent JSON keys leave it null. @Keep guards the class from
 * code shrinking.
 */
package com.raldevo.paylater.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import domain.ConsultantRechargeInfo
import domain.ConsultantRechargePaymentInfo
import domain.PaymentPopupDomain

@Keep
data class PaymentPopupResponse(

    @SerializedName(value = "flag")
    val flag: String? = null,

    @SerializedName(value = "popUpInfoHeader")
    val popUpInfoHeader: String? = null,

    @SerializedName(value = "popUpInfoConsultantRechargePaymentInfo")
    val popUpInfoConsultantRechargePaymentInfo: ConsultantRechargePaymentInfo? = null,

    @SerializedName(value = "popUpInfoConsultantRechargeInfo")
    val popUpInfoConsultantRechargeInfo: ConsultantRechargeInfo? = null,

    @SerializedName(value = "popUpInfo")
    val popUpInfo: String? = null,

    @SerializedName(value = "status")
    val status: String? = null,

    ) {
    /**
     * Null strings become empty strings, while the two nested info objects pass through as they
     * are and may stay null; a missing status gives status "".
     */
    fun toDomain(): PaymentPopupDomain = PaymentPopupDomain(
        flag = flag ?: "",
        popUpInfoHeader = popUpInfoHeader ?: "",
        popUpInfoConsultantRechargePaymentInfo,
        popUpInfoConsultantRechargeInfo,
        popUpInfo = popUpInfo ?: "",
        status = status ?: ""
    )

}
