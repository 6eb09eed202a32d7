/*
 * Sends an event as query parameters in a GET to url, which defaults to AppConstants.BASE_URL; the
 * response body is ignored.
 */
package com.prirador.v2.android.sdk.network.api

import com.calritro.utils.AppConstants
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface EventAPI {
    @GET
    suspend fun pushEvent(
        @Url url: String = AppConstants.BASE_URL,
        @QueryMap queryMap: Map<String, String>
    ): Response<Unit>
}
