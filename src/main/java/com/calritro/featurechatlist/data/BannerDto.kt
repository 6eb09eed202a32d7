/*
 * Maps one banner entry parsed by Gson, with title, benefit lines, image variants, link, product
 * id and color codes for the title, subtitle and call-to-action button. Every property is
 * nullable, so callers must handle keys absent from the JSON.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from stripping this class, which Gson builds by reflection.
 */
@Keep
@StabilityInferred(parameters = 8)
data class BannerDto(
    @SerializedName("title") val title: String?,
    @SerializedName("benefits") val benefits: List<String>?,
    @SerializedName("order") val order: Long?,
    @SerializedName("link") val link: String?,
    @SerializedName("spellProductId") val spellProductId: String?,
    @SerializedName("id") val id: Long?,
    @SerializedName("image") val image: String?,
    @SerializedName("imageV2") val imageV2: String?,
    @SerializedName("imageV3") val imageV3: String?,
    @SerializedName("bannerType") val bannerType: String?,
    @SerializedName("ctaTitle") val ctaTitle: String?,
    @SerializedName("ctaColorCode") val ctaColorCode: String?,
    @SerializedName("ctaGradientColorCode") val ctaGradientColorCode: GradientColorDto?,
    @SerializedName("titleColorCode") val titleColorCode: String?,
    @SerializedName("subtitleColorCode") val subtitleColorCode: String?,
    @SerializedName("ctaTitleColorCode") val ctaTitleColorCode: String?
)
