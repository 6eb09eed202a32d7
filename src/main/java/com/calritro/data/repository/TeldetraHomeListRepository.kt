package com.calritro.data.repository

import app.home.model.UserExperimentDomainModel
import app.home.model.ViewAllSortFilterConfig
import app.teldetra.model.AstrologersHomeList
import com.calritro.data.model.UserBioDetailsModel
import com.calritro.data.model.UserWalletBalanceDTO
import network.ApiResult

interface TeldetraHomeListRepository {
    suspend fun fetchHomeBanners(userId: Long, type: Int): ApiResult<UserBioDetailsModel>

    suspend fun fetchTeldetraList(userId: Long, type: String, consultantIds: String): ApiResult<UserWalletBalanceDTO>

    suspend fun fetchHomeTeldetraDetail(userId: Long, profileId: String): ApiResult<UserExperimentDomainModel>

    suspend fun saveHomeList(list: List<String>): ApiResult<ViewAllSortFilterConfig>

    /**
     * Lists such as languages and skills go in as single strings, and talkToMeType may be null.
     */
    suspend fun submitHomeFilter(
        page: Int,
        sortBy: Int,
        userId: Long,
        searchText: String,
        fromTime: Long,
        gender: Int,
        fetchCount: Int,
        language: String,
        toTime: Long,
        isExpand: Boolean,
        paid: Boolean,
        isFilter: Boolean,
        filterId: Long,
        isOnBehalf: Boolean,
        items: String,
        languages: String,
        isOnChat: Boolean,
        isOnCall: Boolean,
        isOnVoip: Boolean,
        skills: String,
        talkToMeType: Int?
    ): ApiResult<AstrologersHomeList>
}
