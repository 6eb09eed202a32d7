/*
 * Immutable data passed back from an add-money flow. Every field has a default, so callers set
 * only what applies and the rest reads as empty, zero, false or null.
 */
package app.teldetra.model

import app.payments.mapping.CreditsDuesDomain
import app.recharge.mapping.LowRechargeInfoDto2
import com.calritro.models.AddMoney.AddMoneyModel
import com.calritro.models.Consultant

/**
 * The default CreditsDuesDomain is built fresh on each construction, so instances never share one
 * dues object.
 */
data class AddMoneyCallbackModel(
    val failReason: String = "",
    val minimumRechargeBalanceInCurrency: Double = 0.0,
    val addMoneyModel: AddMoneyModel? =null,
    val teldetraId: Long = 0,
    val lowRechargeInfoDto: LowRechargeInfoDto2?=null,
    val shouldShowQuickRechargeFormat: Boolean = false,
    val deltaIndexToRefreshPaymentMethods: Int=0,
    val universalTeldetraListModelLowBalance: Consultant? = null,
    val creditsDuesDomain: CreditsDuesDomain = CreditsDuesDomain(),
    val isUserEligibleForAutoPayV6: Boolean = false
)
