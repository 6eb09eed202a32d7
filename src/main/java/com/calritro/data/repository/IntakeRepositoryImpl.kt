/*
 * Sends intake forms, token requests, a last-intake lookup and a recharge-amount lookup to the
 * server, and turns each reply into a call on the caller's callback. Every method enqueues one
 * Retrofit call and sorts the outcome the same way. A transport error reports the exception
 * message, and a missing body reports a generic message. A status other than "success" (compared
 * ignoring case) reports the server's reason, and anything else passes the body, mapped in most
 * methods, to onSuccess. Most methods also tag the outcome with a ResultState. The only shared
 * state is the two service handles taken from ApiClient when the repository is built, and results
 * arrive asynchronously after the method has returned.
 */
package com.calritro.data.repository

import app.teldetra.model.CreateCallTokenRequest
import app.teldetra.model.CreateChatTokenRequest
import app.chat.viewmodel.ResultState
import app.network2.ApiClient
import com.raldevo.domain.model.IntakeFormDTO
import com.raldevo.domain.model.toDomain
import com.calritro.data.remote.ApiService
import com.calritro.domain.model.LastIntakeRecordDTO
import com.calritro.domain.model.toRecord
import com.calritro.models.AddMoney.AddMoneyModel
import com.calritro.data.repository.IntakeRepository.CreateTokenCallback
import com.calritro.data.repository.IntakeRepository.LastIntakeRecordCallback
import com.calritro.data.repository.IntakeRepository.RechargeAmountCallback
import com.calritro.data.repository.IntakeRepository.SubmitIntakeFormCallback

class IntakeRepositoryImpl : IntakeRepository {

    /**
     * Used by every method except submitIntakeForm.
     */
    private val apiService: ApiService = ApiClient.mainService
    /**
     * Used only by submitIntakeForm, so chat intake forms and call intake forms go through
     * different service handles.
     */
    private val chatApiService: ApiService = ApiClient.userChatService

    /**
     * Posts the chat intake form map as given; the caller learns the outcome only through the
     * callback, never through a return value.
     */
    override fun submitIntakeForm(map: HashMap<String, Any?>, callback: SubmitIntakeFormCallback){
        chatApiService.submitChatIntakeForm(map).enqueue(object : retrofit2.Callback<IntakeFormDTO> {
            override fun onFailure(call: retrofit2.Call<IntakeFormDTO>, t: Throwable) {
                // A null exception message becomes the text "null", since toString is called on
                // the nullable value.
                callback.onFailure(t.message.toString(), ResultState.FAIL_API_CRASH)
            }

            override fun onResponse(
                call: retrofit2.Call<IntakeFormDTO>,
                response: retrofit2.Response<IntakeFormDTO>
            ) {
                // Retrofit leaves the body null for non-2xx replies, so those end in the generic
                // failure from the outer elvis.
                response.body()?.let { body ->
                    if (!body.status.equals("success", ignoreCase = true))
                        // Status "Success" or "SUCCESS" both count as success; any other value
                        // comes here, and a present failReason is passed through with
                        // FAIL_WITH_REASON.
                        body.failReason?.let {
                            callback.onFailure(it, ResultState.FAIL_WITH_REASON)
                            // Leaves onResponse at once, so the elvis fallback on the next line
                            // never runs after a reason has been reported.
                            return
                        } ?: callback.onFailure("Something went wrong", ResultState.FAIL_API_CRASH)
                    else callback.onSuccess(body.toDomain(),ResultState.SUCCESS)
                } ?: callback.onFailure("Something went wrong", ResultState.FAIL_API_CRASH)
            }
        })
    }

    /**
     * Requests a chat token and maps the reply to the same domain type used for the intake
     * submissions.
     */
    override fun createToken(request: CreateChatTokenRequest, callback: CreateTokenCallback) {
        // Arguments are positional, so their order must match the parameter order of
        // createToken. Only isMarketingConsentGiven is passed by name.
        apiService.createToken(
            request.intakeformId,
            request.userId,
            request.consultantId,
            request.tokenType,
            request.cancelLast,
            request.appVersionUser,
            request.isOfferV3,
            request.isPo,
            request.isToApplyDPMO,
            request.appId,
            request.businessId,
            request.timezone,
            request.chatType,
            request.sourceConsultantListType,
            isMarketingConsentGiven = request.isMarketingConsentGiven
        ).enqueue(object : retrofit2.Callback<IntakeFormDTO> {

            override fun onFailure(call: retrofit2.Call<IntakeFormDTO>, t: Throwable) {
                callback.onFailure(t.message.toString(), ResultState.FAIL_API_CRASH)
            }

            override fun onResponse(
                call: retrofit2.Call<IntakeFormDTO>,
                response: retrofit2.Response<IntakeFormDTO>
            ) {
                response.body()?.let { body ->
                    if (!body.status.equals("success", ignoreCase = true))
                         // Unlike the intake methods, an empty failReason is treated like a
                         // missing one: a reply with status "failed" and failReason "" yields
                         // "Something went wrong" with FAIL_API_CRASH.
                         if (body.failReason.isNullOrEmpty()) callback.onFailure("Something went wrong", ResultState.FAIL_API_CRASH)
                            else body.failReason.let { callback.onFailure(it, ResultState.FAIL_WITH_REASON) }
                    else callback.onSuccess(body.toDomain(), ResultState.SUCCESS)
                } ?: callback.onFailure("Something went wrong", ResultState.FAIL_API_CRASH)
            }
        })
    }

    /**
     * Same flow as submitIntakeForm, but the call intake form is posted through apiService.
     */
    override fun submitIntakeFormData(
        map: HashMap<String, Any?>,
        callback: SubmitIntakeFormCallback
    ) {
        apiService.submitCallIntakeForm(map).enqueue(object : retrofit2.Callback<IntakeFormDTO> {
            override fun onFailure(call: retrofit2.Call<IntakeFormDTO>, t: Throwable) {
                callback.onFailure(t.message.toString(), ResultState.FAIL_API_CRASH)
            }

            override fun onResponse(
                call: retrofit2.Call<IntakeFormDTO>,
                response: retrofit2.Response<IntakeFormDTO>
            ) {
                response.body()?.let { body ->
                    if (!body.status.equals("success", ignoreCase = true))
                        body.failReason?.let {
                            callback.onFailure(it, ResultState.FAIL_WITH_REASON)
                            return
                        } ?: callback.onFailure("Something went wrong", ResultState.FAIL_API_CRASH)
                    else callback.onSuccess(body.toDomain(),ResultState.SUCCESS)
                } ?: callback.onFailure("Something went wrong", ResultState.FAIL_API_CRASH)
            }
        })
    }

    /**
     * Looks up the user's most recent intake record of the given type; this callback carries only
     * a message or the mapped record, with no ResultState.
     */
    override fun fetchLastIntakeRecord(
        userId: Long,
        appVersion: String,
        appId: Int,
        type: String,
        callback: LastIntakeRecordCallback
    ) {
        apiService.getLastIntakeData(userId, appVersion,appId, type).enqueue(object : retrofit2.Callback<LastIntakeRecordDTO> {
            override fun onFailure(call: retrofit2.Call<LastIntakeRecordDTO>, t: Throwable) {
                callback.onFailure(t.message.toString())
            }
            override fun onResponse(
                call: retrofit2.Call<LastIntakeRecordDTO>,
                response: retrofit2.Response<LastIntakeRecordDTO>
            ) {
                // A non-success reply reports failReason when present; without one, or when the
                // body is missing, the generic message is reported instead.
                response.body()?.let { body ->
                    if (!body.status.equals("success", ignoreCase = true))
                        body.failReason?.let { callback.onFailure(it) }
                        ?: callback.onFailure("Something went wrong")
                    else callback.onSuccess(body.toRecord())
                }  ?: callback.onFailure("Something went wrong")
            }
        })
    }

    /**
     * Requests a call token; every argument is passed by name, so the order of this list does not
     * have to match the service method.
     */
    override fun createCardToken(request: CreateCallTokenRequest, callback: CreateTokenCallback) {
        apiService.createTokenCall(
            userId = request.userId,
            consultantId = request.consultantId,
            callIntakeFormId = request.callIntakeFormId,
            appType = request.appType,
            userType = request.userType,
            countryCode = request.countryCode,
            callTo = request.callTo,
            timezone = request.timezone,
            tokenType = request.tokenType,
            cancelLast = request.cancelLast,
            isOfferV3 = request.isOfferV3,
            isSuggested = request.isSuggested,
            appVersionUser = request.appVersionUser,
            isAgoraVoip = request.isAgoraVoip,
            isPo = request.isPo,
            networkStrength = request.networkStrength,
            appId = request.appId,
            businessId = request.businessId,
            isVOIP = request.isVOIP,
            callType = request.callType,
            sourceConsultantListType = request.sourceConsultantListType,
            networkType = request.networkType,
            consultantListData = request.consultantListData,
            isMarketingConsentGiven = request.isMarketingConsentGiven
        ).enqueue(object : retrofit2.Callback<IntakeFormDTO> {
            override fun onFailure(call: retrofit2.Call<IntakeFormDTO?>, t: Throwable) {
                callback.onFailure(t.message.toString(), ResultState.FAIL_API_CRASH)
            }

            override fun onResponse(
                call: retrofit2.Call<IntakeFormDTO?>,
                response: retrofit2.Response<IntakeFormDTO?>
            ) {
                // A missing body here reports "ResponseBody is null" instead of the generic text
                // used elsewhere, while a non-success status without a reason still falls back to
                // "Something went wrong".
                response.body()?.let { body ->
                    if (!body.status.equals("success", ignoreCase = true))
                         body.failReason?.let { callback.onFailure(it, ResultState.FAIL_WITH_REASON) }
                            ?: callback.onFailure("Something went wrong", ResultState.FAIL_API_CRASH)
                    else callback.onSuccess(body.toDomain(),ResultState.SUCCESS)
                } ?: callback.onFailure("ResponseBody is null", ResultState.FAIL_API_CRASH)
            }
        })
    }

    /**
     * Fetches recharge amounts for the user; the success path hands the raw AddMoneyModel to the
     * callback without any mapping.
     */
    override fun rechargeWallet(
        userId: Long,
        timeZone: String,
        version: String,
        callback: RechargeAmountCallback
    ) {
        apiService.getRechargeAmount(userId, timeZone, version).enqueue(object : retrofit2.Callback<AddMoneyModel> {
            override fun onFailure(call: retrofit2.Call<AddMoneyModel?>, t: Throwable) {
                callback.onFailure(t.message.toString(), ResultState.FAIL_API_CRASH)
            }

            override fun onResponse(
                call: retrofit2.Call<AddMoneyModel?>,
                response: retrofit2.Response<AddMoneyModel?>
            ) {
                response.body()?.let { body ->
                    if (!body.status.equals("success", ignoreCase = true))
                        // This model carries its failure text in reason rather than failReason.
                        body.reason?.let { callback.onFailure(it, ResultState.FAIL_WITH_REASON) }
                            ?: callback.onFailure("Something went wrong", ResultState.FAIL_API_CRASH)
                    else callback.onSuccess(body, ResultState.SUCCESS)
                } ?: callback.onFailure("Something went wrong", ResultState.FAIL_API_CRASH)

            }
        })
    }
}
