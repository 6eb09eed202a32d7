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
        muid: Long,
        serviceType: Int,
        days: Int,
        locale: String
    ): Any

    suspend fun fetchProfileSchedule(
        muid: Long,
        days: Int,
        selectedTimezone: String,
        serviceType: Int,
        slotDurationMins: Int
    ): Any

    /**
     * page and size choose which reviews come back; locale and currency may be null.
     */
    suspend fun fetchProfileReviews(
        muid: Long,
        consultantId: Long,
        page: Int,
        size: Int,
        locale: String?,
        currency: String?
    ): Any

    suspend fun updateProfile(
        muid: Long,
        vat: Int,
        rating: String,
        expertise: String,
        isUpdateProfile: Boolean,
        consultantId: Long
    ): Any

    /**
     * startTime, endTime and date are passed through as strings and are not parsed here.
     */
    suspend fun updateProfileAvailability(
        muid: Long,
        consultantId: Long,
        scheduleId: Long,
        timezone: String,
        isScheduled: Boolean,
        startTime: String,
        endTime: String,
        date: String,
        slotDurationMins: Int,
        slotGapMins: Int,
        isAvailable: Boolean,
        source: String
    ): Any

    /**
     * clientName may be null while displayName is required.
     */
    suspend fun updateProfileName(
        muid: Long,
        displayName: String,
        clientName: String?
    ): Any
}
