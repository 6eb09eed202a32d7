/*
 * Declares the suspend-based home-screen data operations: banners, a paged list, detail, saving a
 * list of experiment strings, and submitting a filter. Each returns an ApiResult wrapping its
 * typed payload, so callers must run in a coroutine and unwrap the result instead of using
 * callbacks.
 */
package com.calritro.data.repository

import app.home.model.UserExperimentDomainModel
import app.home.model.ViewAllSortFilterConfig
import app.teldetra.model.AstrologersHomeList
import com.calritro.data.model.UserBioDetailsModel
import com.calritro.data.model.UserWalletBalanceDTO
import network.ApiResult

interface TeldetraHomeListRepository {
    suspend fun fetchHomeBanners(userId: Long, appId: Int): ApiResult<UserBioDetailsModel>

    /**
     * Page size and page number are strings here, unlike submitHomeFilter, which takes them as
     * Int.
     */
    suspend fun fetchTeldetraList(userId: Long, pageSize: String, pageNo: String): ApiResult<UserWalletBalanceDTO>

    suspend fun fetchHomeTeldetraDetail(userId: Long, frontendFlow: String): ApiResult<UserExperimentDomainModel>

    suspend fun saveHomeList(experiments: List<String>): ApiResult<ViewAllSortFilterConfig>

    /**
     * The category id goes in as a string, and groupId may be null.
     */
    suspend fun submitHomeFilter(
        appId: Int,
        businessId: Int,
        consultantTypeId: Long,
        timezone: String,
        userId: Long,
        pageNo: Int,
        pageSize: Int,
        version: String,
        serviceId: Long,
        isDesc: Boolean,
        sortByExperience: Boolean,
        sortByPrice: Boolean,
        languageId: Long,
        sortByRating: Boolean,
        hardwareId: String,
        countryCode: String,
        sortByOrder: Boolean,
        isOfferV3: Boolean,
        isPoTeldetra: Boolean,
        categoryId: String,
        groupId: Int?
    ): ApiResult<AstrologersHomeList>
}
