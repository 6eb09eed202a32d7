/*
 * Holds the Gson-parsed response to OTP verification with a Firebase token: top-level status,
 * reason and display flags, plus an optional nested Data record of user location and membership
 * flags. Because every parameter has a default, Kotlin generates a no-argument constructor that
 * Gson can use.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops R8 from renaming fields that Gson finds by reflection, and each SerializedName fixes
 * the JSON key. A missing key keeps the default shown (for example, removeNameDobInIntake stays
 * true), while an explicit JSON null replaces a nullable default with null.
 */
@Keep
data class VerifyOtpWithFirebaseTokenResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("reason")
    val reason: String = "",
    @SerializedName("redirectionV2")
    val redirectionV2: Int? = null,
    @SerializedName("isToShowPip")
    val isToShowPip: Boolean? = false,
    @SerializedName("directPoDesignNumber")
    val directPoDesignNumber: Int? = null,
    @SerializedName("liveEvent")
    val liveEvent: Int? = null,
    @SerializedName("removeNameDobInIntake")
    val removeNameDobInIntake: Boolean? = true,
    @SerializedName("isFirstLogin")
    val isFirstLogin: Boolean? = null,

    @SerializedName("data")
    val data: Data? = null
) {
    /**
     * Parsed from the data key. The location strings default to Not found only when their keys are
     * absent.
     */
    @Keep
    data class Data(
        @SerializedName("id")
        val id: Long? = null,

        @SerializedName("country")
        val country: String? = "Not found",

        @SerializedName("city")
        val city: String? = "Not found",

        @SerializedName("state")
        val state: String? = "Not found",

        @SerializedName("isToShowMembership")
        val isToShowMembership: Boolean? = false,

        @SerializedName("isToShowLoyalClubMembership")
        val isToShowLoyalClubMembership: Boolean? = false,

        @SerializedName("isToShowDailyPassMembership")
        val isToShowDailyPassMembership: Boolean? = false,

        @SerializedName("isToShowBuyNowLoyalClub")
        val isToShowBuyNowLoyalClub: Boolean? = false,

        @SerializedName("isToShowBuyNowDailyPass")
        val isToShowBuyNowDailyPass: Boolean? = false,

        @SerializedName("recentWalletActivity")
        val recentWalletActivity: Boolean? = true,

        @SerializedName("timeSinceRegistration")
        val timeSinceRegistration: Long? = 0,

        @SerializedName("poChatScreenIconUrl")
        val poChatScreenIconUrl: String? = "",

        @SerializedName("poChatPopUpImage")
        val poChatPopUpImage: String? = "",

        @SerializedName("isToShowPoScreen")
        val isToShowPoScreen: Boolean? = false
    )
}
