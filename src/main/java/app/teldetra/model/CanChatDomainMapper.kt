/*
 * Builds the domain model from a can-chat response, swapping missing values for fixed defaults and
 * taking the consultant id from the caller.
 */
package app.teldetra.model

import com.calritro.domain.model.CanChatDTO
import app.payments.mapping.CreditsDuesDomain
import app.payments.mapping.toCreditsDuesDomain
import app.recharge.mapping.LowRechargeInfoDto2
import app.recharge.mapping.LowRechargeMappers

/**
 * Pure mapping function from CanChatDTO to CanChatModelDomain
 * Handles null-safe defaults for all fields
 */
fun CanChatDTO.toCanChatModelDomain(consultantId: Long): CanChatModelDomain {
    return CanChatModelDomain(
        shouldShowGooglePlaces = data?.shouldShowGooglePlaces ?: false,
        atLocationApi = data?.atLocationApi ?: false,
        isAutoDebit = data?.isAutoDebit ?: false,
        flag = flag ?: "",
        isUserEligibleForAutoPayV6 = isUserEligibleForAutoPayV6 ?: false,
        failReason = failReason ?: "",
        message = message?.takeIf { it.isNotBlank() } ?: failReason ?: "",
        minimumRechargeBalanceInCurrency = minimumRechargeBalanceInCurrency ?: 0.0,
        lowRechargeInfoDomain = lowBalanceAttributes?.let { LowRechargeMappers.toLowRechargeUiModel(it) }
            ?: LowRechargeInfoDto2(),
        creditsDuesDomain = creditsDueDto?.toCreditsDuesDomain()
            ?: CreditsDuesDomain(),
        consultantId = consultantId
    )
}
