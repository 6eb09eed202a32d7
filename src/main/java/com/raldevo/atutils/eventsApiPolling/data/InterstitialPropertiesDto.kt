/*
 * Carries the interstitial settings nested in event metadata: text, deep link, banner image,
 * gradient colours, call-to-action buttons and campaign identity, each read by Gson.
 */
package com.raldevo.atutils.eventsApiPolling.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Defaults apply only to absent keys: timeToLiveInMillis falls back to 5000, ctaAlignment to
 * HORIZONTAL and lists to empty, while a JSON null yields null.
 */
@Keep
data class InterstitialPropertiesDto(
    @SerializedName("heading")
    val heading: String? = "",
    @SerializedName("body")
    val body: String? = "",
    @SerializedName("timeToLiveInMillis")
    val timeToLiveInMillis: Long? = 5000L,
    @SerializedName("deeplink")
    val deepLink: String? = "",
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("shouldShowDismiss")
    val shouldShowDismiss: Boolean? = false,
    @SerializedName("bannerImage")
    val bannerImage: String? = "",
    @SerializedName("backgroundGradientColors")
    val backgroundGradientColors: List<String>? = emptyList(),
    @SerializedName("ctaAlignment")
    val ctaAlignment: String? = "HORIZONTAL",
    @SerializedName("ctas")
    val ctas: List<CtaButtonDataDto>? = emptyList(),
    @SerializedName("campaignId")
    val campaignId: Long? = 0,
    @SerializedName("campaignName")
    val campaignName: String? = ""
)
