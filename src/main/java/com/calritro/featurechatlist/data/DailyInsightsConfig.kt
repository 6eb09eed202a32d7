/*
 * Gson-parsed flags and settings for daily insights, with visibility, activity, SKU type and
 * variation values.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The Booleans and the Int are nullable wrapper types, so a missing key reads as null rather than
 * false or zero.
 */
@Keep
data class DailyInsightsConfig(
    @SerializedName("insightsTabVisible")
    val insightsTabVisible: Boolean?,

    @SerializedName("isActive")
    val isActive: Boolean?,

    @SerializedName("skuType")
    val skuType: String?,

    @SerializedName("isDailyInsightsActive")
    val isDailyInsightsActive: Boolean?,

    @SerializedName("variation")
    val variation: Int?
)
