package com.calritro.data.api

import com.calritro.featuremoonphase.data.model.MoonPhaseDailyRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseMonthRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseMonthResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseSaveBirthDetailsRequest
import com.calritro.featuremoonphase.data.model.MoonPhaseSaveBirthDetailsResponseDto
import com.calritro.featuremoonphase.data.model.MoonPhaseWeekRequest
import com.calritro.featuremoonphase.data.model.SaveBirthDetailsRequest
import com.calritro.featuremoonphase.data.model.SaveBirthDetailsResponseDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Kundli Service (Retrofit)
 * 
 * This service handles Kundli and moon phase related API calls.
 */
interface KundliService {

    /**
     * Save Birth Details and Fetch Planetary Details
     * Endpoint: POST /birthdetail/save/planets
     * 
     * @param userId User ID
     * @param languageId Language ID
     * @param request Birth details request body
     * @return Planetary details response
     */
    @POST("birthdetail/save/planets")
    suspend fun saveBirthDetails(
        @Query("userId") userId: String,
        @Query("languageId") languageId: Long,
        @Body request: SaveBirthDetailsRequest
    ): Response<SaveBirthDetailsResponseDto>?
    
    /**
     * Get Moon Phase - Daily
     * Endpoint: POST /moon-phase/daily
     * 
     * @param requestBody Request body
     * @return Raw response body
     */
    @POST("moon-phase/daily")
    suspend fun getMoonPhaseDaily(
        @Body requestBody: MoonPhaseDailyRequest
    ): Response<ResponseBody>?
    
    /**
     * Get Moon Phase - Month Calendar
     * Endpoint: POST /moon-phase/month-calendar
     * 
     * @param requestBody Request body
     * @return Response containing month calendar data
     */
    @POST("moon-phase/month-calendar")
    suspend fun getMoonPhaseMonthCalendar(
        @Body requestBody: MoonPhaseMonthRequest
    ): Response<MoonPhaseMonthResponseDto>?
    
    /**
     * Get Moon Phase - Week Overview
     * Endpoint: POST /moon-phase/week-overview
     * 
     * @param requestBody Request body
     * @return Raw response body
     */
    @POST("moon-phase/week-overview")
    suspend fun getMoonPhaseWeekOverview(
        @Body requestBody: MoonPhaseWeekRequest
    ): Response<ResponseBody>?
    
    /**
     * Save Birth Details for Moon Phase
     * Endpoint: POST /moon-phase/user-detail/save
     * 
     * @param requestBody Request body containing birth details
     * @return Save response
     */
    @POST("moon-phase/user-detail/save")
    suspend fun saveMoonPhaseBirthDetails(
        @Body requestBody: MoonPhaseSaveBirthDetailsRequest
    ): Response<MoonPhaseSaveBirthDetailsResponseDto>?
    
}
