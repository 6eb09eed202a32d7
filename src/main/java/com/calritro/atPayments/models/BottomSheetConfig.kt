/*
 * Content for a bottom sheet parsed from JSON, with every field nullable and defaulting to null.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An absent bulletPoints key gives null, not an empty list.
 */
@Keep
data class BottomSheetConfig(
    @SerializedName("sheetTitle") val sheetTitle: String?=null,
    @SerializedName("sheetSubTitle") val sheetSubTitle: String?=null,
    @SerializedName("sheetIcon") val sheetIcon: String?=null,
    @SerializedName("ctaText") val ctaText: String?=null,
    @SerializedName("footerText") val footerText: String?=null,
    @SerializedName("bulletPoints") val bulletPoints: List<String>?=null
)
