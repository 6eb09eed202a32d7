package com.calritro.data.repository

/**
 * All calls suspend and return Any, so callers cast the result themselves.
 */
interface TeldetraProfileRepository {

    suspend fun fetchProfile(
        muid: Long,
        consultantId: Long
    ): Any

    suspend fun checkPaidUser(
        muid: Long,
        consultantId: Long
    ): Any

    suspend fun fetchProfileSlots(
        userId: Long,
        profileId: Long,
        page: Int,
        size: Int,
        fromDate: String,
        toDate: String
    ): Any

    suspend fun fetchProfileSchedule(
        muid: Long,
        days: Int,
        selectedTimezone: String,
        serviceType: Int,
        slotDurationMins: Int
    ): Any

    /**
     * page and size choose which entries come back.
     */
    suspend fun fetchProfileReviews(
        teldetraId: Long,
        page: Int,
        size: Int,
        sortBy: String
    ): Any

    suspend fun updateProfile(
        userId: Long,
        teldetraId: Long,
        mode: Long,
        type: String,
        uId: Boolean,
        isTraining: String,
        gender: String,
        id: String,
        page: Int,
        chatId: Int,
        size: Boolean,
        filter: String?
    ): Any

    suspend fun updateProfileAvailability(
        profilePk: Long,
        editType: Int,
        isInternal: String,
        roundingMode: String,
        isRenewalRequest: Boolean,
        mobileNumber: Long
    ): Any

    suspend fun updateProfileName(
        userId: Long,
        token: String,
        currency: String
    ): Any
}
