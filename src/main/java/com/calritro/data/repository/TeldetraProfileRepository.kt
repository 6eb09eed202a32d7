/*
 * Declares suspend operations for a consultant's profile screen: loading the profile, checking
 * whether the user has paid, loading slots, schedule and reviews, and several update calls. Each
 * returns an ApiResult around its typed response and must be called from a coroutine or another
 * suspend function.
 */
package com.calritro.data.repository

import app.teldetra.model.TeldetraBioResponse
import app.teldetra.model.TeldetraGift
import app.teldetra.model.TeldetraImagesResponse
import app.teldetra.model.TeldetraProfile
import app.teldetra.model.TeldetraReviewsResponse
import com.calritro.data.model.CheckBlockedOrNotChatDTO
import com.calritro.data.model.PaidUserCheckResponse
import com.calritro.data.model.UserWalletBalanceDTO
import network.ApiResult

interface TeldetraProfileRepository {

    suspend fun fetchProfile(
        consultantId: Long,
        languageId: Long
    ): ApiResult<TeldetraBioResponse>

    suspend fun checkPaidUser(
        muid: Long,
        consultantId: Long
    ): ApiResult<PaidUserCheckResponse>

    /**
     * fromDate and toDate are plain strings, so their format is agreed between the caller and the
     * server and is not checked here.
     */
    suspend fun fetchProfileSlots(
        userId: Long,
        profileId: Long,
        page: Int,
        size: Int,
        fromDate: String,
        toDate: String
    ): ApiResult<CheckBlockedOrNotChatDTO>

    /**
     * pageNo is a String while pageSize is an Int; updateProfileAvailability uses the same mix.
     */
    suspend fun fetchProfileSchedule(
        consultantId: Long,
        pageSize: Int,
        pageNo: String,
        appId: Int,
        businessId: Int
    ): ApiResult<TeldetraImagesResponse>

    /**
     * page and size choose which entries come back.
     */
    suspend fun fetchProfileReviews(
        teldetraId: Long,
        page: Int,
        size: Int,
        sortBy: String
    ): ApiResult<TeldetraGift>

    suspend fun updateProfile(
        consultantId: Long,
        languageId: Long,
        userId: Long,
        timezone: String,
        isDPMOList: Boolean,
        hardwareId: String,
        appVersionUser: String,
        serviceId: String,
        businessId: Int,
        appId: Int,
        isOfferV3: Boolean,
        slug: String?
    ): ApiResult<TeldetraProfile>

    suspend fun updateProfileAvailability(
        consultantId: Long,
        pageSize: Int,
        pageNo: String,
        serviceId: String,
        mostHelpful: Boolean,
        userId: Long
    ): ApiResult<TeldetraReviewsResponse>

    suspend fun updateProfileName(
        userId: Long,
        token: String,
        currency: String
    ): ApiResult<UserWalletBalanceDTO>
}
