/*
 * Gson model for banner settings: two URLs named for the with-cashback and without-cashback cases,
 * plus three display texts.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BannerConfigDto(
    @SerializedName("streakBannerWithCashbackUrl") val streakBannerWithCashbackUrl: String?,
    @SerializedName("streakBannerWithoutCashbackUrl") val streakBannerWithoutCashbackUrl: String?,
    @SerializedName("featureText") val featureText: String?,
    @SerializedName("mainText") val mainText: String?,
    @SerializedName("textWithCurrency") val textWithCurrency: String?
)
