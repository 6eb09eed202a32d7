/*
 * Gson model that nests the dashboard's header, progress bar card and footer configs.
 */
package com.calritro.featureDralaVio.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each section is nullable, so a missing key deserializes to null.
 */
@Keep
data class DashboardConfigDto(
    @SerializedName("headerConfig") val headerConfig: HeaderConfigDto?,
    @SerializedName("progressBarCard") val progressBarCard: ProgressBarCardDto?,
    @SerializedName("footerConfig") val footerConfig: FooterConfigDto?
)
