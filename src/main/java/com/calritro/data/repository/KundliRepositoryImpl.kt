/*
 * Fetches one page of a user's kundli list from the main service and reports either the mapped
 * list model or a failure message to the caller's callback, using the same status check as the
 * intake repository.
 */
package com.calritro.data.repository

import app.teldetra.model.KundliListCallData
import app.teldetra.model.toKundliListModel
import app.network2.ApiClient
import com.calritro.data.remote.ApiService
import com.calritro.domain.model.KundliListDTO

class KundliRepositoryImpl : KundliRepository {

    private val apiService: ApiService = ApiClient.mainService

    override fun fetchKundliList(
        request: KundliListCallData,
        callback: KundliRepository.KundliListCallBack
    ) {
        apiService.getKundliList(request.userId, request.pageNo, request.pageSize, request.languageId).enqueue(object : retrofit2.Callback<KundliListDTO>{
            override fun onFailure(call: retrofit2.Call<KundliListDTO?>, t: Throwable) {
                // Transport failures pass the exception message, or "null" when it has none.
                callback.onFailure(t.message.toString())
            }

            override fun onResponse(call: retrofit2.Call<KundliListDTO?>, response: retrofit2.Response<KundliListDTO?>) {
                // A non-2xx reply has no body and ends in "Something went wrong"; a status other
                // than "success" (any case) reports failReason when present.
                response.body()?.let { body ->
                    if (!body.status.equals("success", ignoreCase = true))
                        body.failReason?.let { callback.onFailure(it) }
                        ?: callback.onFailure("Something went wrong")
                    else callback.onSuccess(body.toKundliListModel())
                }  ?: callback.onFailure("Something went wrong")
            }
        })
    }
}
