/*
 * Declares the intake operations: creating chat and call tokens, loading recharge amounts,
 * fetching the last intake record and submitting intake form data. Each method returns nothing and
 * reports through a nested callback. Most of these callbacks pair the payload or message with a
 * ResultState, while the last-intake-record callback carries only the record or a message.
 */
package com.calritro.data.repository

import app.teldetra.model.CreateCallTokenRequest
import app.teldetra.model.CreateChatTokenRequest
import app.chat.viewmodel.ResultState
import chat.ChatOrderInfo
import com.calritro.domain.model.LastIntakeRecordDomain
import com.calritro.models.AddMoney.AddMoneyModel

interface IntakeRepository {
    interface CreateTokenCallback {
        fun onSuccess(order: ChatOrderInfo, status: ResultState)
        fun onFailure(errorMessage: String, status: ResultState)
    }

    interface RechargeAmountCallback {
        fun onSuccess(model: AddMoneyModel, state: ResultState)
        fun onFailure(message: String, status: ResultState)
    }

    interface LastIntakeRecordCallback {
        fun onSuccess(record: LastIntakeRecordDomain)
        fun onFailure(errorMessage: String)
    }

    interface SubmitIntakeFormCallback {
        fun onSuccess(order: ChatOrderInfo, status: ResultState)
        fun onFailure(message: String, status: ResultState)
    }

    fun createToken(request: CreateChatTokenRequest, callback: CreateTokenCallback)

    fun rechargeWallet(userId: Long, timeZone: String, version: String, callback: RechargeAmountCallback)

    /**
     * Shares CreateTokenCallback with createToken, so both chat and call token creation report a
     * ChatOrderInfo.
     */
    fun createCardToken(request: CreateCallTokenRequest, callback: CreateTokenCallback)

    fun fetchLastIntakeRecord(userId: Long, appVersion: String, appId: Int, type: String, callback: LastIntakeRecordCallback)

    /**
     * Both submit methods take the same untyped map of form fields with nullable values and report
     * through the same callback.
     */
    fun submitIntakeFormData(map: HashMap<String, Any?>, callback: SubmitIntakeFormCallback)

    fun submitIntakeForm(map: HashMap<String, Any?>, callback: SubmitIntakeFormCallback)
}
