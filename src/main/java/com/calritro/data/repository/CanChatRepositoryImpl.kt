/*
 * Implements the chat-eligibility and waitlist checks over Retrofit. Each public method issues one
 * call on the shared main service and enqueues a private Callback. That Callback turns the HTTP
 * outcome into one onSuccess or onFailure on the caller's callback. The methods return at once and
 * the result arrives later, when Retrofit invokes the enqueued Callback.
 */
package com.calritro.data.repository

import app.teldetra.model.CanChatApiCallModel
import app.teldetra.model.toCanChatModelDomain
import app.teldetra.model.toCheckWaitlistDomain
import app.chat.viewmodel.CanChatState
import app.network2.ApiClient
import com.calritro.data.remote.ApiService
import com.calritro.domain.model.CanChatDTO
import com.calritro.domain.model.CheckWaitlistDTO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CanChatRepositoryImpl : CanChatRepository {
    /**
     * Taken once per repository instance from the shared client, so every call from this instance
     * goes through the same service.
     */
    private val apiService: ApiService = ApiClient.mainService

    override fun checkCanChat(request: CanChatApiCallModel, callback: CanChatRepository.CanChatCallback) {
        // The request model is unpacked field by field into positional API parameters, so this
        // order must match the service signature. The request is also kept by the callback because
        // its consultantId is needed when mapping the response.
        apiService.canCallChatV2(
            request.userId,
            request.consultantId,
            request.isCall,
            request.isPo,
            request.appId,
            request.businessId,
            request.appVersionUser,
            request.timezone,
            request.isOfferV3,
            request.apiVersion,
            request.isVideoCall,
            request.isVoip,
            request.isEmergency
        ).enqueue(CanChatResponseCallback(callback, request))
    }

    override fun checkWaitlist(
        userId: Long,
        consultantId: Int,
        appVersion: String,
        chatType: Int,
        callback: CanChatRepository.CheckWaitlistCallback
    ) {
        apiService.getWaitListV3(userId, consultantId, appVersion, chatType)
            .enqueue(CheckWaitlistResponseCallback(callback))
    }

    private class CanChatResponseCallback(
        private val callback: CanChatRepository.CanChatCallback,
        private val request: CanChatApiCallModel
    ) : Callback<CanChatDTO> {
        override fun onResponse(call: Call<CanChatDTO>, response: Response<CanChatDTO>) {
            val body = response.body()
            // A null body, as Retrofit gives for a non-2xx response, is reported as FAIL_API_CRASH
            // because the HTTP status code is never inspected.
            if (body != null) {
                callback.onSuccess(
                    body.toCanChatModelDomain(request.consultantId)
                )
            } else {
                callback.onFailure(CanChatState.FAIL_API_CRASH, "Something went wrong")
            }
        }

        /**
         * Network and conversion errors arrive here; when throwable.message is null, toString()
         * turns it into the text "null", which is passed as the data.
         */
        override fun onFailure(call: Call<CanChatDTO>, throwable: Throwable) {
            callback.onFailure(CanChatState.FAIL_API_CRASH, throwable.message.toString())
        }
    }

    private class CheckWaitlistResponseCallback(
        private val callback: CanChatRepository.CheckWaitlistCallback
    ) : Callback<CheckWaitlistDTO?> {
        override fun onResponse(call: Call<CheckWaitlistDTO?>, response: Response<CheckWaitlistDTO?>) {
            val body = response.body()
            if (body != null) {
                // Success needs the body's status to equal "success" ignoring case, so "SUCCESS"
                // passes while any other value takes the failure branch.
                if (body.status.equals("success", ignoreCase = true)) {
                    callback.onSuccess(body.toCheckWaitlistDomain())
                } else {
                    // Server-declared failures use FAIL_WITH_REASON and forward failReason, or a
                    // generic message when it is null, so callers can tell them from
                    // FAIL_API_CRASH.
                    callback.onFailure(CanChatState.FAIL_WITH_REASON, body.failReason ?: "Something went wrong")
                }
            } else {
                callback.onFailure(CanChatState.FAIL_API_CRASH, "Something went wrong")
            }
        }

        override fun onFailure(call: Call<CheckWaitlistDTO?>, throwable: Throwable) {
            callback.onFailure(CanChatState.FAIL_API_CRASH, throwable.message.toString())
        }
    }
}
