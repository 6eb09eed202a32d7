/*
 * Models the JSON body of an email-verification response as Gson-mapped fields, with a nested
 * class for the "data" object. Each property's @SerializedName fixes its JSON key, and @Keep stops
 * code shrinking from removing or renaming these classes, which reflection-based Gson needs.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so a key absent from the JSON stays null, and callers must
 * null-check each field before use.
 */
@Keep
data class EmailVerificationResponseDto(
    @SerializedName("status")
    val status: String?,
    @SerializedName("redirectionV2")
    val redirectionV2: Int?,
    @SerializedName("isToShowPip")
    val isToShowPip: Boolean?,
    @SerializedName("isRegistered")
    val isRegistered: Boolean?,
    @SerializedName("liveEvent")
    val liveEvent: Int?,
    @SerializedName("data")
    val `data`: UserDataDto?,
    @SerializedName("isToShowPoScreen")
    val isToShowPoScreen: Boolean?,
    @SerializedName("isMobileRequired")
    val isMobileRequired: Boolean?,
    @SerializedName("reason")
    val reason: String?,
    @SerializedName("userLoginMode")
    val userLoginMode: String?,
    @SerializedName("vendor")
    val vendor: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("isOtpRequired")
    val isOtpRequired: Boolean?
) {
    /**
     * Holds the nested "data" object; if the response omits it or sends null, the outer data
     * property is null and none of these values exist.
     */
    @Keep
    data class UserDataDto(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("isToShowMembership")
        val isToShowMembership: Boolean?,
        @SerializedName("isToShowLoyalClubMembership")
        val isToShowLoyalClubMembership: Boolean?,
        @SerializedName("isToShowDailyPassMembership")
        val isToShowDailyPassMembership: Boolean?,
        @SerializedName("isToShowBuyNowLoyalClub")
        val isToShowBuyNowLoyalClub: Boolean?,
        @SerializedName("isToShowBuyNowDailyPass")
        val isToShowBuyNowDailyPass: Boolean?,
        @SerializedName("timeSinceRegistration")
        val timeSinceRegistration: Long?,
        @SerializedName("recentWalletActivity")
        val recentWalletActivity: Boolean?
    )
}
