/*
 * Offers three static conversions, each handing one DTO to an existing extension function or
 * mapper object and returning its result unchanged. @JvmStatic lets Java callers reach them as
 * plain static methods rather than through Kotlin extension syntax or the object instance.
 */
package app.payments

import app.payments.mapping.toPaymentSuccessDomain
import dialogs.PaymentSuccessDialog
import app.recharge.domain.PaymentCheckoutDataDomain
import app.recharge.domain.toPaymentCheckoutResponseUi
import com.raldevo.data.models.LowRechargeInfoDto
import com.calritro.atPayments.models.PaymentCheckoutResponseDto
import com.calritro.payments.data.GeneralPaymentSuccessDialogDto
import app.recharge.mapping.LowRechargeInfoDto2
import app.recharge.mapping.LowRechargeMappers

/**
 * Maps payment DTOs to app-layer domain/UI models.
 */
object PaymentDtoMappers {

    /**
     * Produces the checkout domain model through the DTO's own extension.
     */
    @JvmStatic
    fun toPaymentCheckoutResult(dto: PaymentCheckoutResponseDto): PaymentCheckoutDataDomain =
        dto.toPaymentCheckoutResponseUi()

    @JvmStatic
    fun toLowRechargeUiModel(dto: LowRechargeInfoDto): LowRechargeInfoDto2 =
        LowRechargeMappers.toLowRechargeUiModel(dto)

    /**
     * Builds the success dialog model through the mapping package's extension.
     */
    @JvmStatic
    fun toPaymentSuccessDialogModel(dto: GeneralPaymentSuccessDialogDto): PaymentSuccessDialog =
        dto.toPaymentSuccessDomain()
}
