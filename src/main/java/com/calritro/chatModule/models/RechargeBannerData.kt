/*
 * Holds recharge banner settings that Gson fills by JSON name: a title and a version string that
 * default to empty, an enabled flag that defaults to false, and a Long showRechargeBannerAt that
 * defaults to 0; @Keep stops shrinking from removing or renaming the class.
 */
package com.calritro.chatModule.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class RechargeBannerData(
    @SerializedName("bannerTitle")
    val bannerTitle: String = "",
    @SerializedName("version")
    val version: String = "",
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false,
    @SerializedName("showRechargeBannerAt")
    val showRechargeBannerAt: Long = 0L
)
