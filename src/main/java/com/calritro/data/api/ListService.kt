/*
 * Declares two GET calls that fetch a moon phase consultant for a user, time zone, app version and
 * date. Both parse into MoonPhaseConsultantResponseDto.
 */
package com.calritro.data.api

import com.calritro.featuremoonphase.data.model.MoonPhaseConsultantResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ListService {


    /**
     * All four parameters are non-null, so each is always sent. The question variant adds a fifth
     * parameter, question.
     */
    @GET("freeAPI/consultant/get/moon-phase-consultant")
    suspend fun getMoonPhaseConsultant(
        @Query("userId") userId: Long,
        @Query("timezone") timezone: String,
        @Query("appVersionUser") appVersionUser: String,
        @Query("date") date: String
    ): Response<MoonPhaseConsultantResponseDto>?

    @GET("freeAPI/consultant/get/moon-phase-consultant/question")
    suspend fun getMoonPhaseConsultantQuestion(
        @Query("userId") userId: Long,
        @Query("timezone") timezone: String,
        @Query("appVersionUser") appVersionUser: String,
        @Query("date") date: String,
        @Query("question") question: String
    ): Response<MoonPhaseConsultantResponseDto>?

}
