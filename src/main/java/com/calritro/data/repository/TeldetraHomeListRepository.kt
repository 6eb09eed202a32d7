package com.calritro.data.repository

/**
 * Every call returns Any, so callers must cast the result to the type they expect.
 */
interface TeldetraHomeListRepository {
    suspend fun fetchHomeBanners(userId: Long, type: Int): Any

    suspend fun fetchTeldetraList(userId: Long, type: String, consultantIds: String): Any

    suspend fun fetchHomeTeldetraDetail(userId: Long, profileId: String): Any

    suspend fun saveHomeList(list: List<String>): Any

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
    ): Any
}
