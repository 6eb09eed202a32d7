/*
 * Implements the next-online-time lookup by enqueuing one Retrofit call on the shared main
 * service. It translates the call's outcome into the caller's callback. Success needs both a body
 * and a "success" status, and every other path reports a message with a ResultState naming the
 * kind of failure.
 */
package com.calritro.data.repository

import app.teldetra.model.toNextOnlineTimeDomain
import app.chat.viewmodel.ResultState
import app.network2.ApiClient
import com.calritro.data.remote.ApiService
import com.calritro.domain.model.NextOnlineTimeDTO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeldetraDetailRepositoryImpl : TeldetraDetailRepository {
    private val apiService: ApiService = ApiClient.mainService

    override fun fetchNextOnlineTime(userId: Long, profileId: Long, callback: TeldetraDetailRepository.NextOnlineTimeCallback) {
        apiService.getWaitTime(userId, profileId).enqueue(NextOnlineTimeResponseCallback(callback))
    }

    private class NextOnlineTimeResponseCallback(
        private val callback: TeldetraDetailRepository.NextOnlineTimeCallback
    ) : Callback<NextOnlineTimeDTO?> {
        override fun onResponse(call: Call<NextOnlineTimeDTO?>, response: Response<NextOnlineTimeDTO?>) {
            val body = response.body()
            if (body != null) {
                // The status match ignores case; a body with any other status is a server-declared
                // failure, reported as FAIL_WITH_REASON with failReason or a generic fallback.
                if (body.status.equals("success", ignoreCase = true)) {
                    callback.onSuccess(body.toNextOnlineTimeDomain(), ResultState.SUCCESS)
                } else {
                    callback.onFailure(body.failReason ?: "Something went wrong", ResultState.FAIL_WITH_REASON)
                }
            } else {
                // A null body, such as from a non-2xx response, counts as FAIL_API_CRASH because
                // the HTTP code is not examined.
                callback.onFailure("Something went wrong", ResultState.FAIL_API_CRASH)
            }
        }

        override fun onFailure(call: Call<NextOnlineTimeDTO?>, throwable: Throwable) {
            callback.onFailure(throwable.message.toString(), ResultState.FAIL_API_CRASH)
        }
    }
}
