/*
 * Holds the title, subtitle, icon, button, footer and bullet texts for a bottom sheet, each parsed
 * by Gson under a key matching its property name.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BottomSheetConfigDto(
    @SerializedName("sheetTitle")
    val sheetTitle: String? = null,
    @SerializedName("sheetSubTitle")
    val sheetSubTitle: String? = null,
    @SerializedName("sheetIcon")
    val sheetIcon: String? = null,
    @SerializedName("ctaText")
    val ctaText: String? = null,
    @SerializedName("footerText")
    val footerText: String? = null,
    @SerializedName("bulletPoints")
    val bulletPoints: List<String>? = null
)
