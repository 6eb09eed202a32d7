/*
 * Mutable state for an in-chat recharge panel: payment gateways, amount list, selection indexes
 * and display flags. Only consultantId and isInChatRechargeUiV2 are read-only. Both index fields
 * start at -1 or 0.
 */
package com.calritro.chatModule

import com.calritro.models.AddMoney.Datum
import com.calritro.models.PaymentDetails

data class QuickRechargeValues(
    var designNumber: String = "",
    val consultantId: Long = -1,
    var recommendedGatewayModelArrayList: ArrayList<PaymentDetails> = arrayListOf(),
    var sortedMonetListForChat: ArrayList<Datum> = arrayListOf(),
    var isBillingAddressPresent: Boolean = false,
    var showQuickRechargeView: Boolean = false,
    var isCustomRechargeAmount: Boolean = false,
    var selectedIndex: Int = 0,
    var selectedIndexForAdapter: Int = -1,
    var lowBalanceHeadingInsideChat: String = "",
    val isInChatRechargeUiV2 : Boolean = true
)
