/*
 * Holds the nested data object of an OTP verification reply as parsed by Gson: an id, location
 * strings and display flags. Every property has a default, so keys missing from the JSON keep
 * those values.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerifyOtpWithTokenDataDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("isToShowMembership") val isToShowMembership: Boolean = false,
    @SerializedName("isToShowLoyalClubMembership") val isToShowLoyalClubMembership: Boolean = false,
    @SerializedName("poChatScreenIconUrl") val poChatScreenIconUrl: String? = null,
    @SerializedName("isToShowDailyPassMembership") val isToShowDailyPassMembership: Boolean = false,
    @SerializedName("timeSinceRegistration") val timeSinceRegistration: Long = 0,
    @SerializedName("recentWalletActivity") val recentWalletActivity: Boolean = true,
    @SerializedName("isToShowBuyNowLoyalClub") val isToShowBuyNowLoyalClub: Boolean = false,
    @SerializedName("isToShowBuyNowDailyPass") val isToShowBuyNowDailyPass: Boolean = false
)
