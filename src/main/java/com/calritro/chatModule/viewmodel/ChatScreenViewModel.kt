/*
 * Loads the chat screen's consultants from the API and publishes the outcome as an ApiResult
 * through a StateFlow that starts in Loading. Each fetchConsultants call runs on the IO dispatcher
 * in viewModelScope, so the work is cancelled when the ViewModel is cleared. A successful,
 * non-empty response has each consultant tagged with a category from the referral details before
 * Success is emitted. Every other outcome, including a thrown exception, emits the same Failure
 * message.
 */
package com.calritro.chatModule.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.atPayments.ResponseStatusChecker
import com.calritro.data.model.AbcAlterConsultant
import com.calritro.data.remote.ApiService
import com.calritro.models.Consultant
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.teldetra.toAstrologers
import network.ApiResult

@HiltViewModel
@StabilityInferred(parameters = 0)
class ChatScreenViewModel @Inject constructor(private val teldetraListApi: ApiService) :
    ViewModel() {
    /**
     * Only this class writes the state; observers get the read-only view below, which is the same
     * flow cast to StateFlow.
     */
    private val mutableState = MutableStateFlow<ApiResult<List<Consultant>>>(ApiResult.Loading())
    val state = mutableState as StateFlow<ApiResult<List<Consultant>>>

    fun fetchConsultants(
        consultantIds: String,
        userId: Long,
        isVideo: Boolean,
        isChat: Boolean?,
        isVerified: Boolean?,
        limit: Int,
        abcAlterConsultantDetails: AbcAlterConsultant.AbcAlterConsultantDetails
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each call starts its own coroutine and waits half a second here. Earlier calls are
            // not cancelled, so whichever request finishes last sets the state.
            delay(500)
            try {
                val teldetraWithCommentListResponse = teldetraListApi.getMultipleAstrologersData(
                    consultantIds,
                    userId,
                    isVideo,
                    isChat,
                    isVerified,
                    limit
                )

                // Success requires an HTTP success code, a non-null body status, and that status
                // passing ResponseStatusChecker's isSuccess. The null check runs first, so the !!
                // on status cannot throw.
                if (teldetraWithCommentListResponse.isSuccessful && teldetraWithCommentListResponse.body()?.status != null && with(ResponseStatusChecker) { teldetraWithCommentListResponse.body()?.status!!.isSuccess() }
                ) {
                    val data = teldetraWithCommentListResponse.body()?.toAstrologers()
                    // A null or empty consultant list counts as a Failure rather than an empty
                    // Success.
                    if (data.isNullOrEmpty()) {
                        mutableState.value = ApiResult.Failure("Something went wrong !!")
                    } else {
                        // Indexes the referral entries by their consultantId string; if ids
                        // repeat, associateBy keeps the last entry. A consultant id of 42 is
                        // looked up as "42".
                        val possibleConsultantIds = abcAlterConsultantDetails.postPoMultiReferralPremiumConsultantId.associateBy { it.consultantId }
                        data.forEach { consultant ->
                            val category = possibleConsultantIds[consultant.consultantId.toString()]?.tag
                            // Consultants with no matching referral entry fall back to "NORMAL".
                            consultant.setCategory(category ?: "NORMAL")
                        }
                        mutableState.value = ApiResult.Success(data)
                    }
                } else {
                    mutableState.value = ApiResult.Failure("Something went wrong !!")
                }
            } catch (e: Exception) {
                // Network and parsing errors land here. The UI gets the same generic Failure, and
                // the exception is reported to Crashlytics.
                mutableState.value = ApiResult.Failure("Something went wrong !!")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
