/*
 * Describes the nested data object of a verification response for Gson, binding each property to
 * the JSON key in its SerializedName annotation; absent nullable fields stay null.
 */
package com.calritro.authPackage.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin emits a no-argument constructor, so keys absent from
 * the JSON keep these defaults, e.g. a missing recentWalletActivity reads as true.
 */
@Keep
data class VerifyPhoneNumberTruCallerDataDto(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("isToShowMembership") val isToShowMembership: Boolean = false,
    @SerializedName("isToShowLoyalClubMembership") val isToShowLoyalClubMembership: Boolean = false,
    @SerializedName("poChatPopUpImage") val poChatPopUpImage: String? = null,
    @SerializedName("isToShowDailyPassMembership") val isToShowDailyPassMembership: Boolean = false,
    @SerializedName("timeSinceRegistration") val timeSinceRegistration: Long = 0,
    @SerializedName("poChatScreenIconUrl") val poChatScreenIconUrl: String? = null,
    @SerializedName("recentWalletActivity") val recentWalletActivity: Boolean = true,
    @SerializedName("isToShowBuyNowLoyalClub") val isToShowBuyNowLoyalClub: Boolean = false,
    @SerializedName("isToShowBuyNowDailyPass") val isToShowBuyNowDailyPass: Boolean = false
)
