/*
 * Creates a session token for a chat or a call through the intake repository, optionally after
 * submitting an intake form first. Repository results are mapped to SessionTokenState values that
 * differ for each step and channel, so the caller can tell which step failed. The submit variants
 * run in sequence: the form is sent, the returned order id is written into the token request, and
 * then the matching token method runs with the same callback. The repository's ResultState is
 * dropped in every path.
 */
package com.calritro.data.usecase

import com.calritro.data.repository.IntakeRepository
import app.teldetra.model.CreateCallTokenRequest
import app.teldetra.model.CreateChatTokenRequest
import app.chat.viewmodel.ResultState
import session.SessionTokenState
import chat.ChatOrderInfo
import java.util.HashMap

class CreateSessionTokenUseCase(
    private val intakeRepository: IntakeRepository
) {
    /**
     * On success, the ChatOrderInfo is passed as data. On failure, the repository's message is
     * forwarded, with the state fixed to FAIL_CHAT_CREATE_TOKEN whatever ResultState was.
     */
    fun createSessionTokenViaChat(
        createTokenRequest: CreateChatTokenRequest,
        callback: CreateSessionTokenCallback
    ) {
        intakeRepository.createToken(createTokenRequest, object : IntakeRepository.CreateTokenCallback {
            override fun onSuccess(order: ChatOrderInfo, status: ResultState) {
                callback.onSuccess(order, SessionTokenState.SUCCESS_CHAT_CREATE_TOKEN)
            }

            override fun onFailure(errorMessage: String, status: ResultState) {
                callback.onFailure(errorMessage, SessionTokenState.FAIL_CHAT_CREATE_TOKEN)
            }
        })
    }

    fun createSessionTokenViaCall(
        createTokenRequest: CreateCallTokenRequest,
        callback: CreateSessionTokenCallback
    ) {
        // The call path uses createCardToken, not createToken, and otherwise mirrors the chat
        // method.
        intakeRepository.createCardToken(createTokenRequest, object : IntakeRepository.CreateTokenCallback {
            override fun onSuccess(order: ChatOrderInfo, status: ResultState) {
                callback.onSuccess(order, SessionTokenState.SUCCESS_CALL_CREATE_TOKEN)
            }

            override fun onFailure(errorMessage: String, status: ResultState) {
                callback.onFailure(errorMessage, SessionTokenState.FAIL_CALL_CREATE_TOKEN)
            }
        })
    }

    /**
     * If the form fails, FAIL_CALL_INTAKE_FORM is reported and no token request is made. On
     * success, the caller's request object is changed in place, so it still holds the form id
     * afterwards.
     */
    fun submitIntakeThenCallToken(
        params: HashMap<String, Any?>,
        createTokenRequest: CreateCallTokenRequest,
        callback: CreateSessionTokenCallback
    ) {
        // The call variant submits through submitIntakeFormData, while the chat variant uses
        // submitIntakeForm.
        intakeRepository.submitIntakeFormData(params, object : IntakeRepository.SubmitIntakeFormCallback {
            override fun onSuccess(order: ChatOrderInfo, status: ResultState) {
                // The submitted intake form id is attached to the token request
                createTokenRequest.callIntakeFormId = order.id
                // The same callback is passed on, so after a form succeeds, only the token step
                // reports the final result.
                createSessionTokenViaCall(createTokenRequest, callback)
            }

            override fun onFailure(message: String, status: ResultState) {
                callback.onFailure(message, SessionTokenState.FAIL_CALL_INTAKE_FORM)
            }
        })
    }

    fun submitIntakeThenChatToken(
        params: HashMap<String, Any?>,
        createTokenRequest: CreateChatTokenRequest,
        callback: CreateSessionTokenCallback
    ) {
        // This mirrors the call variant, but writes the id to intakeformId and reports
        // FAIL_CHAT_INTAKE_FORM when the form fails.
        intakeRepository.submitIntakeForm(params, object : IntakeRepository.SubmitIntakeFormCallback {
            override fun onSuccess(order: ChatOrderInfo, status: ResultState) {
                // The submitted intake form id is attached to the token request
                createTokenRequest.intakeformId = order.id
                createSessionTokenViaChat(createTokenRequest, callback)
            }

            override fun onFailure(message: String, status: ResultState) {
                callback.onFailure(message, SessionTokenState.FAIL_CHAT_INTAKE_FORM)
            }
        })
    }

    /**
     * In every path shown, success data is a ChatOrderInfo. The state tells chat from call and
     * form from token.
     */
    interface CreateSessionTokenCallback {
        fun onSuccess(data: Any, state: SessionTokenState)
        fun onFailure(message: String, state: SessionTokenState)
    }
}
