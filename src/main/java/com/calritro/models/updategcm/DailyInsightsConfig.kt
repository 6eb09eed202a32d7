/*
 * Carries insights visibility and activity flags plus a SKU type, all read from JSON by Gson.
 */
package com.calritro.models.updategcm

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A missing key keeps its false or empty default, but an explicit JSON null still leaves the field
 * null.
 */
@Keep
data class DailyInsightsConfig(
    @SerializedName("insightsTabVisible")
    val insightsTabVisible: Boolean? = false,
    @SerializedName("isActive")
    val isActive: Boolean? = false,
    @SerializedName("skuType")
    val skuType: String? = "",
    @SerializedName("isDailyInsightsActive")
    val isDailyInsightsActive: Boolean? = false
)
