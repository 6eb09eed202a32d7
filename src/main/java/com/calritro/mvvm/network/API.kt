/*
 * Declares the Retrofit endpoints used for ending calls, time zones, panchang data, live events,
 * consultant lists and match-making. Each suspend method builds one HTTP request from its
 * annotations and returns the raw Response, so callers check the status and a possibly null body.
 * Wire names come from the annotations, not the Kotlin parameter names.
 */
package com.calritro.mvvm.network

import com.calritro.models.VoipCall.VoipEndCallModel
import com.calritro.mvvm.model.response.match_making.MatchMaking
import com.calritro.mvvm.model.response.match_making.MatchMakingRequest
import com.calritro.mvvm.model.response.panchang.PanchangDetailNewModel
import com.calritro.mvvm.model.response.time_zone.TimeZoneRequest
import liveevent.JoinLiveEventResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import timezone.TimeZoneResponse

interface API {

    /**
     * Ends a VoIP call; both headers are nullable, so a missing id or token sends the request
     * without that header.
     */
    @POST("calling/agora-voip/call/end")
    suspend fun voipEndCall(
        @Header("id") id: String?,
        @Header("Authorization") Authorization: String?,
        @Query("userId") appId: String?,
        @Query("appId") appBusinessId: Long,
        @Query("businessId") businessId: Long,
        @Query("id") endReason: String?,
        @Query("endReason") liveEventId: String?
    ): Response<VoipEndCallModel>

    /**
     * Sends the TimeZoneRequest as the request body.
     */
    @POST("timezone")
    suspend fun getTimeZone(@Body request: TimeZoneRequest): Response<TimeZoneResponse>

    /**
     * Fetches panchang data for a position and time; no parameter is nullable, so every query key
     * is always sent.
     */
    @GET("panchanga")
    suspend fun getPanchangByDate(
        @Query("lat") lat: Double,
        @Query("long") longitude: Double,
        @Query("tzone") timezone: String,
        @Query("time") date: Long,
        @Query("languageId") languageId: Long
    ): Response<PanchangDetailNewModel>

    /**
     * Pages through live events by pageNo and pageSize; the raw ResponseBody must be parsed and
     * closed by the caller.
     */
    @GET("live/event/v3/user/list")
    suspend fun getPoojaEventListNew(
        @Header("id") id: Long,
        @Header("Authorization") Authorization: String?,
        @Query("userId") appId: String?,
        @Query("appId") appBusinessId: Long,
        @Query("businessId") businessId: Long,
        @Query("pageNo") pageNo: Long,
        @Query("pageSize") pageSize: Long,
        @Query("timeZone") timeZone: String?,
        @Query("withRecordings") withRecordings: Boolean,
        @Query("consultantTypeId") consultantTypeId: Int,
        @Query("SourceEnum") source: String,
        @Query("appVersion") appVersion: String?
    ): Response<ResponseBody>

    /**
     * Joins a live event; hideJoin is always sent, while null user fields are left out of the
     * query.
     */
    @GET("live/event/user/joinevent")
    suspend fun joinLiveEvent(
        @Header("Authorization") Authorization: String?,
        @Header("id") id: String?,
        @Query("consultantId") consultantId: String?,
        @Query("username") userName: String?,
        @Query("userPic") userPic: String?,
        @Query("userId") userId: String?,
        @Query("appId") appBusinessId: Long,
        @Query("businessId") businessId: Long,
        @Query("hideJoin") hideJoin: Boolean
    ): Response<JoinLiveEventResponse>

    /**
     * Calls the event add-count endpoint; both headers are required here, unlike the other
     * live-event calls.
     */
    @GET("live/event/online/addCount")
    suspend fun eventAddCount(
        @Header("Authorization") Authorization: String,
        @Header("id") id: String,
        @Query("eventId") eventId: Long,
        @Query("appId") appId: Long,
        @Query("businessId") businessId: Long
    ): Response<Any>

    /**
     * Fetches a filtered, paged consultant list; none of these parameters is nullable, so all
     * twenty-one query keys are always sent.
     */
    @GET("freeAPI/consultant/get-list/filter?")
    suspend fun getMustTryTeldetraList(
        @Query("appId") appId: Int,
        @Query("businessId") businessId: Int,
        @Query("consultantTypeId") consultantTypeId: Long,
        @Query("timezone") timezone: String,
        @Query("userId") userId: Long,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("version") version: String,
        @Query("serviceId") serviceId: Long,
        @Query("isDesc") isDesc: Boolean,
        @Query("sortByExperience") sortByExperience: Boolean,
        @Query("sortByPrice") sortByPrice: Boolean,
        @Query("languageId") languageId: Long,
        @Query("sortByRating") sortByRating: Boolean,
        @Query("hardwareId") hardwareId: String,
        @Query("countryCode") countryCode: String,
        @Query("sortByOrder") sortByOrder: Boolean,
        @Query("isOfferV3") isOfferV3: Boolean,
        @Query("isPoTeldetra") isPoTeldetra: Boolean,
        @Query("categoryId") categoryId: String,
        @Query("mustTry") mustTry: Boolean
    ): Response<ResponseBody>

    /**
     * Posts a MatchMakingRequest as the body and returns the MatchMaking result, with both headers
     * required.
     */
    @POST("combined/match_making")
    suspend fun getMatchMaking(
        @Header("Authorization") AUTHORIZATION: String,
        @Header("id") id: String,
        @Body getFareAlertRequest: MatchMakingRequest
    ): Response<MatchMaking>

}
